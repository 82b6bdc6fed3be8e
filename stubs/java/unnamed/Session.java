// Stands in for a library session with a generation counter.
package unnamed;

public final class Session {
    public int generation;
}
