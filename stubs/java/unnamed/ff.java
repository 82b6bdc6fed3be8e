// Stands in for the media library's extractor input (minified name): reads a source, k is the absolute position.
package unnamed;

import java.io.IOException;

public final class ff {
    public final ii0 source;
    public final long length;
    public long k;

    public ff(ii0 source, long position, long length) {
        this.source = source;
        this.k = position;
        this.length = length;
    }

    /** Returns the bytes read, or -1 at the end of the input. */
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int read = source.read(buffer, offset, count);
        if (read > 0) {
            k += read;
        }
        return read;
    }
}
