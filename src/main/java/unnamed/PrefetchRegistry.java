/*
 * Collects the layout positions a RecyclerView layout manager wants prefetched, and also offers a
 * growable int ring buffer. Both share the elements array and the size field: enqueue reads size
 * as an index mask, while addPosition and collectPrefetchPositions read it as the count of stored
 * pairs. collectPrefetchPositions clears the array, lets the layout manager report positions
 * through addPosition, then raises the layout's prefetch limit when more positions were collected.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerInternals;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

public final class PrefetchRegistry implements LayoutManager.LayoutPrefetchRegistry {
    /**
     * head and tail index the ring buffer; collectPrefetchPositions also passes them to the layout
     * manager as the adjacent-prefetch deltas.
     */
    public int head;
    public int tail;
    public int[] elements;

    public int size;

    public PrefetchRegistry() {
        // 8 is already a power of two, so it stays as it is; a value such as 6 would round up to
        // 8. This keeps size usable as a bitmask.
        int initialCapacity = 8;

        if (Integer.bitCount(initialCapacity) != 1) {
            initialCapacity = Integer.highestOneBit(initialCapacity - 1) << 1;
        }

        size = initialCapacity - 1;
        elements = new int[initialCapacity];
    }

    public void enqueue(int e) {
        elements[tail] = e;
        // Wrapping uses the mask: with capacity 8, a tail of 7 advances to 0. Meeting head then
        // means every slot is filled.
        if ((tail = (tail + 1) & size) == head) {
            // Queue is full: double the capacity and unwrap the ring buffer
            int[] oldElements = elements;
            int oldLength = oldElements.length;
            int newCapacity = oldLength << 1;
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            int[] newArray = new int[newCapacity];
            int headPortionLen = oldLength - head;
            // Copying from head to the end, and then from 0 up to head, lays the elements out in
            // queue order starting at index 0.
            System.arraycopy(oldElements, head, newArray, 0, headPortionLen);
            System.arraycopy(elements, 0, newArray, headPortionLen, head);
            elements = newArray;
            size = newArray.length - 1;
            head = 0;
            tail = oldLength;
        }
    }

    @Override
    public void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            Logger.log("Layout positions must be non-negative");
            return;
        }

        if (pixelDistance < 0) {
            Logger.log("Pixel distance must be non-negative");
            return;
        }

        // Each position takes two slots, the position and then the distance. With 4 pairs stored,
        // the next pair goes at index 8, and growing to size*4 ints doubles the room.
        final int storagePosition = size * 2;
        if (elements == null) {
            elements = new int[4];
            Arrays.fill(elements, -1);
        } else if (storagePosition >= elements.length) {
            // need to grow
            final int[] oldElements = elements;
            elements = new int[size * 4];
            System.arraycopy(oldElements, 0, elements, 0, oldElements.length);
        }

        elements[storagePosition] = layoutPosition;
        elements[storagePosition + 1] = pixelDistance;

        size++;
    }

    public void collectPrefetchPositions(RecyclerView view, boolean nested) {
        // Resetting first means each call reports only the positions from this pass.
        size = 0;
        if (elements != null) Arrays.fill(elements, -1);

        final LayoutManager layout = view.getLayoutManager();
        if (view.getAdapter() == null || layout == null
                || !layout.isItemPrefetchEnabled()) {
            return;
        }

        if (nested) {
            if (!RecyclerInternals.hasPendingUpdates(view)) {
                layout.collectInitialPrefetchPositions(view.getAdapter().getItemCount(), this);
            }
        } else if (!view.hasPendingAdapterUpdates()) {
            layout.collectAdjacentPrefetchPositions(head, tail, RecyclerInternals.state(view), this);
        }

        // The limit only ever grows, and the view cache is resized to match it.
        if (size > RecyclerInternals.prefetchMaxCount(layout)) {
            RecyclerInternals.setPrefetchMaxCount(layout, size);
            RecyclerInternals.setPrefetchMaxInitial(layout, nested);
            RecyclerInternals.updateViewCacheSize(view);
        }
    }

    public PrefetchRegistry(int unused) {}
}
