/*
 * Two checks for list diffing; the kind argument is not kept.
 */
package unnamed;

/** Compares list entries for the list diffs: the same type and id is the same item. */
public final class ListItemComparator {
    public ListItemComparator(int kind) {
    }

    public final boolean isSameItem(ListEntry a, ListEntry b) {
        return a.item.type.equals(b.item.type) && a.item.id.equals(b.item.id);
    }

    /**
     * A change in progress or name alone makes the row rebind; the item's other fields are ignored
     * here.
     */
    public final boolean isSameContent(ListEntry a, ListEntry b) {
        return a.progress == b.progress && a.item.name.equals(b.item.name);
    }
}
