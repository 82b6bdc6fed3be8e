// Stands in for a library callback that applies a result to its target.
package unnamed;

public interface ResultHandler {
    void applyResult(Object result);
}
