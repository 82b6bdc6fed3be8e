/*
 * Presents the keys of a sorted map as a SortedSet: ordering and endpoints delegate to the wrapped
 * SortedMap. Each range view wraps the matching sub-map in a new instance tied to the same owner.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/** Sorted key-set specialisation. */
public class SortedKeySetView extends KeySetBase implements SortedSet {
    public final BackingMultimap owner;

    public SortedKeySetView(BackingMultimap owner, SortedMap map) {
        super(owner, map);
        this.owner = owner;
    }

    /**
     * The cast holds because the constructor only accepts a SortedMap.
     */
    public SortedMap getMap() {
        return (SortedMap) this.map;
    }

    @Override
    public final Comparator comparator() {
        // A null result means the keys use their natural ordering.
        return this.getMap().comparator();
    }

    @Override
    public final Object first() {
        // Like SortedMap.firstKey, this throws NoSuchElementException when the map is empty; last
        // does the same.
        return this.getMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object obj) {
        // headMap returns a view backed by the map, so the new set tracks later changes within its
        // range.
        SortedMap headMap = this.getMap().headMap(obj);
        return new SortedKeySetView(this.owner, headMap);
    }

    @Override
    public final Object last() {
        return this.getMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        SortedMap subMap = this.getMap().subMap(obj, obj2);
        return new SortedKeySetView(this.owner, subMap);
    }

    @Override
    public SortedSet tailSet(Object obj) {
        SortedMap tailMap = this.getMap().tailMap(obj);
        return new SortedKeySetView(this.owner, tailMap);
    }
}
