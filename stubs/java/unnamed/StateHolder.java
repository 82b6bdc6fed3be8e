// Stands in for a library state holder: the session state (null before a session exists) and the host.
package unnamed;

public final class StateHolder {
    public SessionState session;
    public Host host;
}
