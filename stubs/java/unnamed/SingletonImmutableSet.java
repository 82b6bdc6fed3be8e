// Stands in for Guava's SingletonImmutableSet: an immutable set of exactly one element.
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

public final class SingletonImmutableSet extends ImmutableSet {
    private final Object element;

    public SingletonImmutableSet(Object element) {
        // Null is stored unchecked, unlike Guava, which throws here.
        this.element = element;
    }

    @Override
    public boolean contains(Object obj) {
        return element.equals(obj);
    }

    @Override
    public UnmodifiableIterator iterator() {
        return Iterators.singletonIterator(element);
    }

    @Override
    public int size() {
        return 1;
    }
}
