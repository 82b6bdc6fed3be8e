// Stands in for Guava's transformed random-access list (Lists.transform): a live view applying function to each element.
package unnamed;

import com.google.common.base.Function;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Does not override remove(int), so it throws, whereas Guava's view removes from the backing list.
 */
public final class MappedList extends AbstractList implements RandomAccess {
    public final List from;
    public final Function function;

    public MappedList(List from, Function function) {
        this.from = from;
        this.function = function;
    }

    @Override
    public Object get(int index) {
        return function.apply(from.get(index));
    }

    @Override
    public int size() {
        return from.size();
    }

    @Override
    public ListIterator listIterator(int index) {
        return new TransformListIterator(this, from.listIterator(index), 0);
    }
}
