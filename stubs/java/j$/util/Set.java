// Stands in for the desugar library's j$.util.Set: the desugared Set interface (no members are called).
package j$.util;

public interface Set {
}
