// Stands in for Guava's RegularImmutableSet: distinct elements plus an open-addressed hash table of them.
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Arrays;

public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    private final Object[] elements;
    private final int hashCode;
    private final Object[] table;
    private final int mask;
    private final int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public boolean contains(Object obj) {
        if (obj == null || table.length == 0) {
            return false;
        }
        // Probes as construct placed it: from the smeared hash onwards to the first empty slot.
        for (int probe = Hashing.smear(obj.hashCode()); ; probe++) {
            Object candidate = table[probe & mask];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
        }
    }

    @Override
    public UnmodifiableIterator iterator() {
        return Iterators.unmodifiableIterator(Arrays.asList(elements).subList(0, size).iterator());
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
