// Stands in for the desugar library's j$.util.Objects (only the members the app calls).
package j$.util;

public final class Objects {
    public static <T> T requireNonNull(T value) {
        return java.util.Objects.requireNonNull(value);
    }
}
