// Stands in for Guava's ImmutableList: a read-only list over an array, with sub-lists that share it.
package unnamed;

import com.google.common.base.Preconditions;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public class ImmutableList extends AbstractList implements RandomAccess {
    private final Object[] array;
    private final int count;

    /** For views that read another list's array (ImmutableSubList). */
    public ImmutableList() {
        this(AbstractImmutableCollection.EMPTY_ARRAY, 0);
    }

    private ImmutableList(Object[] array, int count) {
        this.array = array;
        this.count = count;
    }

    /** The first count elements of array, which the list keeps without copying. */
    public static ImmutableList of(int count, Object[] array) {
        return new ImmutableList(array, count);
    }

    public static ImmutableList copyOf(Collection collection) {
        if (collection instanceof ImmutableList && !((ImmutableList) collection).isPartialView()) {
            return (ImmutableList) collection;
        }
        Object[] array = collection.toArray();
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) throw new NullPointerException("at index " + i);
        }
        return new ImmutableList(array, array.length);
    }

    public boolean isPartialView() {
        return false;
    }

    public Object[] internalArray() {
        return array;
    }

    public int internalArrayStart() {
        return 0;
    }

    public int internalArrayEnd() {
        return count;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, count);
        return array[index];
    }

    @Override
    public Object[] toArray() {
        return Arrays.copyOfRange(internalArray(), internalArrayStart(), internalArrayEnd());
    }

    @Override
    public ImmutableList subList(int from, int to) {
        Preconditions.checkPositionIndexes(from, to, size());
        // An empty range gives a new sub-list here, whereas Guava returns its shared empty list.
        return to - from == size() ? this : new ImmutableSubList(this, from, to - from);
    }
}
