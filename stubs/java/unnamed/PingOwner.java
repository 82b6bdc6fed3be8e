// Stands in for OkHttp's HTTP/2 stream as its read timeout (pr) and source (PipeSource) call it.
package unnamed;

import java.io.IOException;

public class PingOwner {
    public final int id;
    public final PingSession connection;
    public final pr readTimeout = new pr(this);
    public final PipeSource source;
    public long readBytesTotal;
    public long readBytesAcknowledged;
    public IOException errorException;
    private int errorCode;

    public PingOwner(int id, PingSession connection, boolean inFinished) {
        this.id = id;
        this.connection = connection;
        this.source = new PipeSource(this, connection.peerSettings.getInitialWindowSize(), inFinished);
    }

    /** The reset code (an ErrorCode ordinal + 1), 0 while the stream is open. */
    public synchronized int errorCode() {
        return errorCode;
    }

    /** Closes the stream with code: waiting readers wake and fail, and a RST_STREAM is written. */
    public void e(int code) {
        synchronized (this) {
            if (errorCode != 0) {
                return;
            }
            errorCode = code;
            notifyAll();
        }
        connection.o.schedule(new CacheTask(connection.j + "[" + id + "] writeSynReset", connection, id, code, 2), 0L);
    }

    /** Cancels (code 9) a stream whose reader closed before the peer finished sending. */
    public void cancelIfNecessary() {
        boolean cancel;
        synchronized (this) {
            cancel = source.closed && !source.sinkClosed;
        }
        if (cancel) {
            e(9);
        }
    }
}
