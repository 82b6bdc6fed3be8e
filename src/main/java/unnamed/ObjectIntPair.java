/*
 * Immutable pairing of any object with an int index.
 */
package unnamed;

public final class ObjectIntPair {
    public final Object value;
    public final int index;

    public ObjectIntPair(Object object, int n) {
        this.value = object;
        this.index = n;
    }
}
