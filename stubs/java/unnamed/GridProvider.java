// Stands in for the other kind of pooled key (ProviderFactory type 1); it only returns itself to its pool.
package unnamed;

public final class GridProvider implements Poolable {
    private final ProviderFactory pool;

    public GridProvider(ProviderFactory pool) {
        this.pool = pool;
    }

    @Override
    public void release() {
        pool.recycle(this);
    }
}
