/*
 * Pairs one catalog kind's streams with its categories, both kept as the untyped lists given.
 */
package unnamed;

import java.util.List;

public final class CatalogSnapshot {
    public final List streams;
    public final List categories;

    public CatalogSnapshot(List streams, List categories) {
        this.streams = streams;
        this.categories = categories;
    }
}
