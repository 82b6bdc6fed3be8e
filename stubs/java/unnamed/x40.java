// Stands in for the media library's assertion and I/O helpers (minified name).
package unnamed;

import java.io.IOException;

public final class x40 {
    private x40() {
    }

    /** checkState */
    public static void l(boolean expression) {
        LogUtils.checkState(expression);
    }

    /** Closes quietly. */
    public static void o(ii0 source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException e) {
            // Ignored: closing is best effort.
        }
    }
}
