/*
 * Holds only the panel-given name of one game channel.
 */
package unnamed;

/** A channel that shows a game, by the name the panel gives. */
public final class ChannelEntry {
    public final String name;

    public ChannelEntry(String name) {
        this.name = name;
    }
}
