/*
 * An immutable pairing of a ChannelInfo with an int progress; ListItemComparator compares these
 * pairs in list diffs.
 */
package unnamed;

/**
 * A row of a catalog list: the item and its watch progress in thousandths (0 when not started).
 */
public final class ListEntry {
    public final ChannelInfo item;
    public final int progress;

    public ListEntry(ChannelInfo item, int progress) {
        this.item = item;
        this.progress = progress;
    }
}
