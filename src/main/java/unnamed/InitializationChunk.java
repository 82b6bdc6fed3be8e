/*
 * Loads one chunk's bytes through the bundled extractor in a way that can be cancelled and
 * resumed. load opens the data source at the offset held in s and feeds the extractor until it
 * returns anything other than 0, or until cancelLoad sets t. It then stores how far it got and
 * closes the source.
 */
package unnamed;

import androidx.media3.common.C;

import java.io.IOException;

public final class InitializationChunk extends Chunk {
    public TrackOutputFactory trackOutputProvider;
    public volatile boolean t;
    public long s;
    public final BundledChunkExtractor chunkExtractor;

    public InitializationChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int selectionReason, Object selectionData, BundledChunkExtractor extractor) {
        // Both time arguments equal C.TIME_UNSET, so the chunk carries no start or end time.
        super(dataSource, dataSpec, 2, trackFormat, selectionReason, selectionData, -9223372036854775807L, -9223372036854775807L);
        this.chunkExtractor = extractor;
    }

    @Override
    public final void cancelLoad() {
        // Only sets a flag; the read loop in load checks it before each read, so a read already in
        // progress completes first.
        this.t = true;
    }

    @Override
    public final void load() throws IOException {
        // The extractor is set up only on the first load; a resumed load skips it.
        if (this.s == 0L) {
            this.chunkExtractor.init(this.trackOutputProvider, C.TIME_UNSET, C.TIME_UNSET);
        }
        try {
            // Starts the spec s bytes in, so a retry continues where the last read stopped.
            DataSpec loadSpec = this.dataSpec.subrange(this.s);
            // The input starts at the subrange position and is given the length that open returns.
            DefaultExtractorInput input = new DefaultExtractorInput(this.dataSource, loadSpec.position, this.dataSource.open(loadSpec));
            try {
                while (!this.t) {
                    int result = this.chunkExtractor.extractor.read(input, BundledChunkExtractor.POSITION_HOLDER);
                    boolean keepReading = true;
                    // A result of 1 is never expected here.
                    LogUtils.checkState(result != 1);
                    // 0 means keep reading; any other result ends the loop.
                    if (result != 0) {
                        keepReading = false;
                    }
                    if (!keepReading) {
                        break;
                    }
                }
            } finally {
                // Runs even on failure, so s always holds the bytes consumed relative to the spec
                // start.
                this.s = input.position - this.dataSpec.position;
            }
        } finally {
            // Always closes the source, even when opening or reading throws.
            DataSourceUtil.closeQuietly(this.dataSource);
        }
    }
}
