/*
 * Pooled key that identifies an array request by its size and array class. equals and hashCode use
 * only those two fields, and release hands the instance back to its ProviderFactory so it can be
 * reused.
 */
package unnamed;

public final class ArrayKey implements Poolable {
    public final ProviderFactory pool;
    public int size;
    public Class arrayClass;

    public ArrayKey(ProviderFactory pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.recycle(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ArrayKey) {
            ArrayKey other = (ArrayKey) obj;
            if (this.size == other.size && this.arrayClass == other.arrayClass) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: size 4 with a null arrayClass gives 4 * 31 + 0 = 124.
        int result = this.size * 31;
        Class cls = this.arrayClass;
        return result + (cls != null ? cls.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
