// Stands in for Guava's ImmutableCollection: a read-only collection that can show itself as a list.
package unnamed;

import java.util.AbstractCollection;

public abstract class AbstractImmutableCollection extends AbstractCollection {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /** True for views that read part of a bigger collection's storage; copyOf copies those. */
    public boolean isPartialView() {
        // Fixed false here, while Guava's ImmutableCollection leaves it abstract for each
        // implementation.
        return false;
    }

    public abstract ImmutableList asList();
}
