// Stands in for Guava's transformed sequential list (Lists.transform of a linked list): a live view applying function to each element.
package unnamed;

import com.google.common.base.Function;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformingList extends AbstractSequentialList {
    public final List from;
    public final Function function;

    public TransformingList(List from, Function function) {
        this.from = from;
        this.function = function;
    }

    @Override
    public int size() {
        return from.size();
    }

    @Override
    public ListIterator listIterator(int index) {
        return new TransformListIterator(this, from.listIterator(index), 1);
    }
}
