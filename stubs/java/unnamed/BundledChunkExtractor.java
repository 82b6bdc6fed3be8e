// Stands in for the media library's BundledChunkExtractor: an extractor and the track output provider it writes to.
package unnamed;

import java.io.IOException;

public final class BundledChunkExtractor {
    /** Stands in for the media library's Extractor: reads from the input, 0 to go on, 1 to seek to POSITION_HOLDER[0], -1 at the end. */
    public interface Extractor {
        int read(DefaultExtractorInput input, long[] seekPosition) throws IOException;
    }

    /** The seek position an extractor may ask for (the library's PositionHolder). */
    public static final long[] POSITION_HOLDER = new long[1];
    public Extractor extractor;
    public TrackOutputFactory trackOutputProvider;

    /** Gives the extractor its output; the chunk's time bounds are not needed here. */
    public void init(TrackOutputFactory trackOutputProvider, long startTimeUs, long endTimeUs) {
        // Keeps only the provider; the library's init also initializes, and may seek, the
        // extractor.
        this.trackOutputProvider = trackOutputProvider;
    }
}
