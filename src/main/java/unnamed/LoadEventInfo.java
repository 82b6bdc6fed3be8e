/*
 * Holds the id of the load task that a load event belongs to.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LoadEventInfo {
    /**
     * Shared across instances.
     */
    public static final AtomicLong b = new AtomicLong();
    /**
     * Set once by the constructor and never changed afterwards.
     */
    public final long loadTaskId;

    public LoadEventInfo(long loadTaskId) {
        this.loadTaskId = loadTaskId;
    }

    /**
     * Always sets loadTaskId to 0, whatever dataSpec holds.
     */
    public LoadEventInfo(DataSpec dataSpec) {
        this(0L);
        Uri uri = dataSpec.uri;
        Map map = Collections.EMPTY_MAP;
    }
}
