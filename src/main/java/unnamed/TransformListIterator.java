/*
 * Maps each element of an underlying ListIterator through the function of its owning list,
 * choosing MappedList for kind 0 and TransformingList otherwise. Index queries and hasPrevious go
 * straight to the wrapped iterator, previous returns the transformed value, and add and set throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class TransformListIterator extends AbstractIteratorWrapper implements ListIterator {
    public final int kind;
    public final AbstractList source;

    public TransformListIterator(AbstractList list, ListIterator iterator, int kind) {
        super(iterator);
        this.kind = kind;
        this.source = list;
    }

    @Override
    public final Object transform(Object obj) {
        int kind = this.kind;
        AbstractList source = this.source;
        switch (kind) {
            case 0:
                // The source must be the list type that matches kind, or the cast throws
                // ClassCastException.
                return ((MappedList) source).function.apply(obj);
            default:
                return ((TransformingList) source).function.apply(obj);
        }
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        return transform(((ListIterator) this.delegate).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
