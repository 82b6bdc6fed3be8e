// Stands in for the media library's DataSpec: a URI and the position to read from.
package unnamed;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final long position;

    public DataSpec(Uri uri, long position) {
        this.uri = uri;
        this.position = position;
    }

    /** The same data from offset bytes further on. */
    public DataSpec subrange(long offset) {
        return offset == 0L ? this : new DataSpec(uri, position + offset);
    }
}
