/*
 * A read-only window onto part of a parent ImmutableList, sharing the parent's backing array
 * instead of copying it. Every index is shifted by offset before it reaches the parent, and length
 * bounds what callers can see. Iteration goes through listIterator(0), and sublists of a sublist
 * are taken straight from the parent.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends ImmutableList {
    public final transient int offset;
    public final transient int length;
    public final ImmutableList parent;

    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int internalArrayEnd() {
        // The end is exclusive: with a parent starting at 2, offset 3 and length 4, this view
        // covers array slots 5 up to 9.
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.offset + this.parent.internalArrayStart();
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        // The bounds check uses this view's length, not the parent's size, so indexes past the
        // window fail even when the parent holds more items.
        Preconditions.checkElementIndex(i, this.length);
        return this.parent.get(this.offset + i);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableList subList(int from, int to) {
        Preconditions.checkPositionIndexes(from, to, this.length);
        int i = this.offset;
        // Shifting both bounds by offset and asking the parent avoids stacking views: with offset
        // 3, subList(1, 2) becomes parent.subList(4, 5).
        return this.parent.subList(from + i, to + i);
    }
}
