/*
 * Runs one connection action on an Http2Connection when the task runner calls runOnce: sending a
 * ping frame, removing an entry from the session, or writing a stream reset. The constructor
 * registers the task as cancelable under the given name. first and second carry the arguments for
 * whichever action mode selects.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class CacheTask extends Task {
    public final int mode;
    public final Http2Connection session;
    public final int first;
    public final int second;

    public CacheTask(String name, Http2Connection session, int first, int second, int mode) {
        super(name, true);
        this.mode = mode;
        this.session = session;
        this.first = first;
        this.second = second;
    }

    @Override
    public final long runOnce() {
        // Mode 0 pings, mode 1 removes the entry and any other resets the stream. Every mode returns
        // -1.
        switch (this.mode) {
            case 0:
                Http2Connection session = this.session;
                // A failed ping write is handed to session.report instead of being thrown, so the
                // task still ends normally.
                try {
                    session.writer.ping(this.first, this.second, true);
                } catch (IOException e) {
                    session.report(2, 2, e);
                }
                // Returning -1 tells the okhttp task runner not to schedule this task again.
                return -1L;
            case 1:
                ResourceLock lock = this.session.lock;
                int i = this.second;
                lock.getClass();
                if (i == 0) throw null;
                // Holding the session's monitor keeps this removal from overlapping other code
                // that synchronizes on the same session.
                synchronized (this.session) {
                    this.session.entries.remove(this.first);
                }
                return -1L;
            default:
                Http2Connection session2 = this.session;
                try {
                    if (this.second == 0) throw null;
                    // first is the stream id and second the reset error code.
                    session2.writer.rstStream(this.first, this.second);
                } catch (IOException e2) {
                    session2.report(2, 2, e2);
                }
                return -1L;
        }
    }
}
