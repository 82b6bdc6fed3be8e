// Stands in for the base of the array pool's key pools: keeps up to 20 released items and reuses them before creating new ones.
package unnamed;

import java.util.ArrayDeque;

public abstract class BaseFactory {
    private final ArrayDeque<Poolable> queue = new ArrayDeque<>();

    public abstract Poolable create();

    public Poolable get() {
        Poolable item = queue.poll();
        return item != null ? item : create();
    }

    public void recycle(Poolable item) {
        if (queue.size() < 20) {
            queue.offer(item);
        }
    }
}
