// Stands in for what a ContentSource load or refresh returns.
package unnamed;

public interface LoadResult {
}
