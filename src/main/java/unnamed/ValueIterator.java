/*
 * Wraps an iterator over map entries and yields each entry's value instead of the entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends AbstractIteratorWrapper {
    public ValueIterator(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
