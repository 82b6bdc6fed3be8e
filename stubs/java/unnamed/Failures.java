// Stands in for the minified library helper that throws on an unreachable state.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }
}
