// Stands in for the media library's MIME type normalizer.
package unnamed;

import java.util.Locale;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    /** Lower-cases and trims a MIME type; null stays null. */
    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
