/*
 * A plain immutable pair; id is the value that category filters compare.
 */
package unnamed;

/**
 * A category: its id and shown label.
 */
public final class ChannelItem {
    public final String id;
    public final String label;

    public ChannelItem(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
