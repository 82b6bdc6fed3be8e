// Stands in for the media library's chunk (minified name): what to load (i) and the source to load it from (p).
package unnamed;

import java.io.IOException;

public abstract class j9 {
    public final id i;
    public final ii0 p;

    /** Only the spec and the source are kept; the other arguments describe the chunk to its owner. */
    public j9(fd dataSource, id dataSpec, int type, en trackFormat, int selectionReason, Object selectionData,
            long startTimeUs, long endTimeUs) {
        this.p = new ii0(dataSource);
        this.i = dataSpec;
    }

    /** Cancels the load. */
    public abstract void s();

    /** Loads the chunk. */
    public abstract void b() throws IOException;
}
