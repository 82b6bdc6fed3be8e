// Stands in for a library interface of DispatchTask whose method the minifier merged into the others.
package unnamed;

public interface Lifecycle {
}
