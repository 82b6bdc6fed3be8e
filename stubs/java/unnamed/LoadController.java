// Stands in for a library load controller holding the session state and its host.
package unnamed;

public final class LoadController {
    public StateHolder state;
}
