// Stands in for the media library's StatsDataSource: wraps a data source.
package unnamed;

import java.io.IOException;

public final class StatsDataSource {
    public final DataSource dataSource;

    public StatsDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public long open(DataSpec dataSpec) throws IOException {
        return dataSource.open(dataSpec);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Forwards only; the library's version also counts the bytes read.
        return dataSource.read(buffer, offset, length);
    }

    public void close() throws IOException {
        dataSource.close();
    }
}
