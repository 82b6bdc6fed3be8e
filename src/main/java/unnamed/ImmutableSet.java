/*
 * Builds immutable hash sets from element arrays. construct removes duplicates through an
 * open-addressed table sized by chooseTableSize and returns the empty set, a SingletonImmutableSet
 * or a RegularImmutableSet. copyOf reuses an existing ImmutableSet where it can. asList builds a
 * list view once and caches it, and equals compares the hash codes of two RegularImmutableSet
 * instances before calling ColorPalette.setEquals.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import j$.util.Objects;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends AbstractImmutableCollection implements Set, j$.util.Set {
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
    }

    public transient ImmutableList asListCache;

    /**
     * Returns the power-of-two table size whose 0.7 load still fits the set. 5 gives 8 because 8 *
     * 0.7 = 5.6, 6 gives 16, and sizes below 2 are raised to 2 and give 4.
     */
    public static int chooseTableSize(int setSize) {
        int max = Math.max(setSize, 2);
        boolean withinLimit = false;
        // From 751619276 up to just under 2^30 the result is capped at 2^30; anything larger logs
        // and returns 0.
        if (max >= 751619276) {
            if (max < 1073741824) {
                withinLimit = true;
            }
            if (withinLimit) {
                return 1073741824;
            }
            Logger.log("collection too large");
            return 0;
        }
        // Smallest power of two that keeps the load factor below 0.7
        int tableSize = Integer.highestOneBit(max - 1) << 1;
        while (((double) tableSize) * 0.7d < ((double) max)) {
            tableSize <<= 1;
        }
        return tableSize;
    }

    /**
     * Rewrites elements in place: unique elements move to the front in first-seen order and the
     * rest of the first count slots are nulled, so the caller's array is changed.
     */
    public static ImmutableSet construct(int count, Object... elements) {
        if (count == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (count != 1) {
            int tableSize = chooseTableSize(count);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int uniqueCount = 0;
            // Deduplicates the elements in place using an open-addressed hash table
            for (int index = 0; index < count; index++) {
                Object element = elements[index];
                // A null element aborts with a NullPointerException whose message is built from
                // its index.
                if (element == null) {
                    throw new NullPointerException(TaskUtils.concatWithInt(index, "at index "));
                }
                int hashCode = element.hashCode();
                int probe = Hashing.smear(hashCode);
                // Linear probing: on a collision with an unequal element the probe moves one slot
                // on, wrapping through the mask. An equal element is a duplicate and is skipped.
                while (true) {
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        elements[uniqueCount] = element;
                        table[slot] = element;
                        hashSum += hashCode;
                        uniqueCount++;
                        break;
                    } else if (existing.equals(element)) {
                        break;
                    } else {
                        probe++;
                    }
                }
            }
            Arrays.fill(elements, uniqueCount, count, (Object) null);
            if (uniqueCount == 1) {
                Object single = elements[0];
                Objects.requireNonNull(single);
                return new SingletonImmutableSet(single);
            }
            // Rebuilds with a smaller table when duplicates shrank the set enough. 10 inputs get a
            // 16-slot table, but 2 unique ones need only 4, and 4 < 16 / 2.
            if (chooseTableSize(uniqueCount) < tableSize / 2) {
                return construct(uniqueCount, elements);
            }
            int length = elements.length;
            // Trims the backing array only when under three quarters of it is used, e.g. fewer
            // than 12 of 16 slots.
            if (uniqueCount < (length >> 1) + (length >> 2)) {
                elements = Arrays.copyOf(elements, uniqueCount);
            }
            return new RegularImmutableSet(elements, hashSum, table, mask, uniqueCount);
        }
        Object only = elements[0];
        Objects.requireNonNull(only);
        return new SingletonImmutableSet(only);
    }

    public static ImmutableSet copyOf(Collection collection) {
        // An ImmutableSet that is neither a SortedSet nor a partial view is returned as is; any
        // other collection is copied through toArray.
        if ((!(collection instanceof ImmutableSet) || (collection instanceof SortedSet) || ((ImmutableSet) collection).isPartialView()) ? false : true) {
            return (ImmutableSet) collection;
        }
        Object[] array = collection.toArray();
        int length = array.length;
        return construct(length, array);
    }

    @Override
    public ImmutableList asList() {
        ImmutableList cached = this.asListCache;
        if (cached != null) {
            return cached;
        }
        ImmutableList createdList = createAsList();
        this.asListCache = createdList;
        return createdList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean mayBeEqual = !(obj instanceof ImmutableSet) || !(this instanceof RegularImmutableSet) || !(((ImmutableSet) obj) instanceof RegularImmutableSet) || hashCode() == obj.hashCode();
        if (!mayBeEqual) {
            return false;
        }
        return ColorPalette.setEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return ColorPalette.setHashCode(this);
    }

    public ImmutableList createAsList() {
        Object[] array = toArray(AbstractImmutableCollection.EMPTY_ARRAY);
        return ImmutableList.of(array.length, array);
    }

    @Override
    public abstract UnmodifiableIterator iterator();
}
