/*
 * Reads the display density factor, the dp-to-pixel multiplier, for a context.
 */
package unnamed;

import android.content.Context;

public final class CollectionUtils {
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
