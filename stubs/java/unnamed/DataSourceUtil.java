// Stands in for the media library's DataSourceUtil (its checkState is LogUtils.checkState).
package unnamed;

import java.io.IOException;

public final class DataSourceUtil {
    private DataSourceUtil() {
    }

    /** Closes quietly. */
    public static void closeQuietly(StatsDataSource dataSource) {
        try {
            if (dataSource != null) {
                dataSource.close();
            }
        } catch (IOException e) {
            // Ignored: closing is best effort.
        }
    }
}
