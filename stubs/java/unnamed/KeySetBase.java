// Stands in for the key set of a map-based multimap: a live view of the keys; removing a key removes its values from the multimap.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class KeySetBase extends AbstractSet {
    public final Map map;
    private final MapStorage storage;

    public KeySetBase(BackingMultimap owner, Map map) {
        this.map = map;
        this.storage = new MapStorage(owner, map);
    }

    @Override
    public Iterator iterator() {
        return storage.keySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object key) {
        return map.containsKey(key);
    }
}
