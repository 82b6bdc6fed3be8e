// Stands in for the compat Objects helper: a is null-safe equality, b the combined hash.
package unnamed;

import java.util.Objects;

public final class m40 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int b(Object... values) {
        return Objects.hash(values);
    }
}
