// Stands in for a library host that can report its current state.
package unnamed;

public interface PlaybackHost extends Host {
    Object getState();
}
