// Stands in for the media library's DefaultExtractorInput: reads a data source, position is the absolute position.
package unnamed;

import java.io.IOException;

/**
 * Reads straight from the data source, skipping the peek buffer that the library's input drains
 * first.
 */
public final class DefaultExtractorInput {
    public final StatsDataSource dataSource;
    public final long streamLength;
    public long position;

    public DefaultExtractorInput(StatsDataSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = length;
    }

    /** Returns the bytes read, or -1 at the end of the input. */
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int read = dataSource.read(buffer, offset, count);
        if (read > 0) {
            position += read;
        }
        return read;
    }
}
