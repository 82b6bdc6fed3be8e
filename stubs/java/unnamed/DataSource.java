// Stands in for the media library's DataSource: open a spec, read bytes, close.
package unnamed;

import java.io.IOException;

public interface DataSource {
    /** Opens the spec and returns its length, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Returns the bytes read, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
