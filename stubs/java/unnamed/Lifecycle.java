// Stands in for a library interface that DispatchTask implements.
package unnamed;

public interface Lifecycle {
}
