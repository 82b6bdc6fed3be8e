package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class pw {
    /**
     * Shared across instances.
     */
    public static final AtomicLong b = new AtomicLong();
    public final long a;

    public pw(long a) {
        this.a = a;
    }

    /**
     * Always sets a to 0, whatever dataSpec holds.
     */
    public pw(id dataSpec) {
        this(0L);
        Uri uri = dataSpec.a;
        Map map = Collections.EMPTY_MAP;
    }
}
