/*
 * Walks every value of a BackingMultimap by iterating its map entries and, within each entry, that
 * entry's value collection. remove deletes through the inner iterator, drops the map entry once
 * its collection is empty, and decrements the owner's totalSize so the count stays in step.
 */
package unnamed;

import j$.util.Objects;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class MultimapValueIterator implements Iterator {
    public final BackingMultimap owner;
    public final Iterator outerIterator;
    public Object currentKey;
    public Collection currentValues;
    public Iterator innerIterator;

    public MultimapValueIterator(BackingMultimap multimap) {
        this.owner = multimap;
        this.outerIterator = multimap.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        // Starts with an empty inner iterator so the first next moves to the first entry; remove
        // before any next fails in that empty iterator.
        this.innerIterator = Collections.emptyIterator();
    }

    @Override
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            Collection collection = (Collection) entry.getValue();
            this.currentValues = collection;
            this.innerIterator = collection.iterator();
        }
        return this.innerIterator.next();
    }

    @Override
    public final void remove() {
        this.innerIterator.remove();
        Collection collection = this.currentValues;
        Objects.requireNonNull(collection);
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }
        this.owner.totalSize--;
    }
}
