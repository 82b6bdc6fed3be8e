// Stands in for a library spec that a result holder is bound with.
package unnamed;

public interface Spec {
}
