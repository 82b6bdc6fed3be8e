// Stands in for the array pool's pooled item: release hands it back to its pool.
package unnamed;

public interface Poolable {
    void release();
}
