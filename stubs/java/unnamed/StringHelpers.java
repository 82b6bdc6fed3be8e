// Stands in for the media library's string helpers.
package unnamed;

import java.util.Locale;

public final class StringHelpers {
    private StringHelpers() {
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }
}
