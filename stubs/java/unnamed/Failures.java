// Stands in for the library helper that throws on an unreachable state.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }
}
