// Stands in for the collection library's immutable list builder.
package unnamed;

import java.util.ArrayList;

public final class ListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public ListBuilder add(Object item) {
        // Accepts null, unlike Guava's builder, which throws.
        items.add(item);
        return this;
    }

    public ImmutableList build() {
        Object[] array = items.toArray();
        return ImmutableList.of(array.length, array);
    }
}
