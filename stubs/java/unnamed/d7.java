// Stands in for the media library's bundled chunk extractor (minified name): an extractor and where it writes.
package unnamed;

import java.io.IOException;

public final class d7 {
    /** Stands in for the extractor: reads from the input, 0 to go on, 1 to seek to r[0], -1 at the end. */
    public interface Extractor {
        int h(ff input, long[] seekPosition) throws IOException;
    }

    /** The seek position an extractor may ask for. */
    public static final long[] r = new long[1];
    public Extractor h;
    public TrackOutputFactory output;
    public jd0 o;

    /** Gives the extractor its output; the chunk's time bounds are not needed here. */
    public void a(TrackOutputFactory output, long startTimeUs, long endTimeUs) {
        this.output = output;
    }
}
