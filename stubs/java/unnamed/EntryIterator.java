// Stands in for the entry iterator of a multimap's map view: remove drops the key and its values from the multimap.
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    private final MapStorage storage;
    private final Iterator entries;
    private Collection values;

    public EntryIterator(MapStorage storage) {
        this.storage = storage;
        this.entries = storage.backingMap.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        values = (Collection) entry.getValue();
        // Hands back the raw backing entry, whereas Guava wraps it so its value is a live view.
        return entry;
    }

    @Override
    public void remove() {
        entries.remove();
        storage.multimap.totalSize -= values.size();
        values.clear();
    }
}
