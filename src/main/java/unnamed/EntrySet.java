/*
 * Exposes the key-to-collection pairs of a MapStorage as a set of map entries. contains and size
 * read the storage's backingMap, while remove deletes the key from the multimap's own map and
 * keeps its totalSize in step. Bulk removal and retention first try the inherited implementation
 * and fall back to per-entry work when that is unsupported.
 */
package unnamed;

import j$.util.Objects;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSetView {
    public final MapStorage map;

    public EntrySet(MapStorage map) {
        super();
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Map map = this.map.backingMap;
        Collection collection = map.entrySet();
        // getClass acts as a null check: a null entry set throws NullPointerException here,
        // outside the try.
        collection.getClass();
        // A lookup that the map refuses for the key type or for null counts as absent instead of
        // failing.
        try {
            return collection.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public final boolean remove(Object obj) {
        // contains gates the removal, so an entry not in the view leaves the storage untouched and
        // returns false.
        if (contains(obj)) {
            Map.Entry entry = (Map.Entry) obj;
            Objects.requireNonNull(entry);
            BackingMultimap multimap = this.map.multimap;
            Object key = entry.getKey();
            Map storage = multimap.map;
            storage.getClass();
            Object removed = null;
            // If the map rejects the key, removed stays null and the count update below is
            // skipped.
            try {
                removed = storage.remove(key);
            } catch (ClassCastException | NullPointerException unused) {
            }
            Collection collection = (Collection) removed;
            // Empty the removed key's values and shrink the multimap's total count
            if (collection != null) {
                // For a key holding three values, the collection is emptied and totalSize drops by
                // three.
                int size = collection.size();
                collection.clear();
                multimap.totalSize -= size;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // getClass makes a null argument throw NullPointerException, which the fallback does
            // not catch.
            collection.getClass();
            return super.removeAll(collection);
        } catch (UnsupportedOperationException unused) {
            Iterator it = collection.iterator();
            boolean z = false;
            while (it.hasNext()) {
                // With |= the loop goes on after a miss, and the result is true if any single
                // entry was removed.
                z |= remove(it.next());
            }
            return z;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            collection.getClass();
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // The fallback retains by key: it collects the keys of argument entries that are
            // present, and the key set keeps only those.
            HashSet hashSet = new HashSet(Maps.capacity(collection.size()));
            for (Object obj : collection) {
                if (contains(obj) && (obj instanceof Map.Entry)) {
                    hashSet.add(((Map.Entry) obj).getKey());
                }
            }
            return this.map.keySet().retainAll(hashSet);
        }
    }

    @Override
    public final int size() {
        // Counts keys in backingMap, not the values in their collections, so a key with five
        // values counts once.
        return this.map.backingMap.size();
    }
}
