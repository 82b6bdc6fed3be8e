// Stands in for a multimap's map view (Guava's asMap): key -> values over a backing map, removing through the multimap.
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapStorage extends AbstractMap {
    public final BackingMultimap multimap;
    public final Map backingMap;

    public MapStorage(BackingMultimap multimap, Map backingMap) {
        this.multimap = multimap;
        this.backingMap = backingMap;
    }

    @Override
    public Set entrySet() {
        return new EntrySet(this);
    }

    @Override
    public void clear() {
        // Entry by entry, so each key's values leave the multimap's count.
        for (Iterator it = new EntryIterator(this); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }
}
