/*
 * Creates pooled objects by a fixed type: type 0 yields an ArrayKey and any other type a
 * GridProvider, each bound to this factory.
 */
package unnamed;

public final class ProviderFactory extends BaseFactory {
    public final int type;
    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public final Poolable create() {
        switch (type) {
            case 0: return new ArrayKey(this);
            default: return new GridProvider(this);
        }
    }
}
