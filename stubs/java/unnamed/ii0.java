// Stands in for the media library's stats data source (minified name): wraps a data source.
package unnamed;

import java.io.IOException;

public final class ii0 {
    public final fd source;

    public ii0(fd source) {
        this.source = source;
    }

    public long m(id dataSpec) throws IOException {
        return source.open(dataSpec);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    public void close() throws IOException {
        source.close();
    }
}
