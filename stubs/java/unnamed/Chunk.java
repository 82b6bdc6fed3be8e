// Stands in for the media library's Chunk: what to load (dataSpec) and the source to load it from (dataSource).
package unnamed;

import java.io.IOException;

public abstract class Chunk {
    public final DataSpec dataSpec;
    public final StatsDataSource dataSource;

    /** Only the spec and the source are kept; the other arguments describe the chunk to its owner. */
    public Chunk(DataSource dataSource, DataSpec dataSpec, int type, Format trackFormat, int trackSelectionReason, Object trackSelectionData,
            long startTimeUs, long endTimeUs) {
        this.dataSource = new StatsDataSource(dataSource);
        this.dataSpec = dataSpec;
    }

    /** Cancels the load. */
    public abstract void cancelLoad();

    /** Loads the chunk. */
    public abstract void load() throws IOException;
}
