// Stands in for the media library's data spec (minified name): a URI and the position to read from.
package unnamed;

import android.net.Uri;

public final class id {
    public final Uri a;
    public final long e;

    public id(Uri uri, long position) {
        this.a = uri;
        this.e = position;
    }

    /** The same data from offset bytes further on. */
    public id a(long offset) {
        return offset == 0L ? this : new id(a, e + offset);
    }
}
