// Stands in for a library load controller holding the session state and its host.
package unnamed;

public final class LoadController {
    public final StateHolder state;

    public LoadController(StateHolder state) {
        this.state = state;
    }
}
