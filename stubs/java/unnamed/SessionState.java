// Stands in for a library session state: its items, selection, next item, player and the last host state applied.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class SessionState {
    public Object items;
    public Object selected;
    public Episode nextItem;
    public Object settings;
    public Object player;
    public Object state;

    /** The player is described by what it is built from: host, items, start item and settings. */
    public static List build(Host host, ImmutableList items, Episode selected, Settings settings) {
        return Arrays.asList(host, items, selected, settings);
    }

    public void apply(Object state) {
        this.state = state;
    }
}
