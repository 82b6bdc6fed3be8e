// Stands in for OkHttp's Http2Stream as its read timeout (StreamTimeout) and source (PipeSource) call it.
package unnamed;

import java.io.IOException;

public class Http2Stream {
    public final int id;
    public final Http2Connection connection;
    public final StreamTimeout readTimeout = new StreamTimeout(this);
    public final PipeSource source;
    public long readBytesTotal;
    public long readBytesAcknowledged;
    public IOException errorException;
    private int errorCode;

    public Http2Stream(int id, Http2Connection connection, boolean inFinished) {
        this.id = id;
        this.connection = connection;
        this.source = new PipeSource(this, connection.peerSettings.getInitialWindowSize(), inFinished);
    }

    /** The reset code (an ErrorCode ordinal + 1), 0 while the stream is open. */
    public synchronized int errorCode() {
        return errorCode;
    }

    /** Closes the stream with code: waiting readers wake and fail, and a RST_STREAM is written. */
    public void closeLater(int code) {
        synchronized (this) {
            if (errorCode != 0) {
                return;
            }
            errorCode = code;
            notifyAll();
        }
        // Unlike OkHttp, this neither takes the stream off its connection nor skips a stream
        // already finished both ways.
        connection.writerQueue.schedule(new CacheTask(connection.connectionName + "[" + id + "] writeSynReset", connection, id, code, 2), 0L);
    }

    /** Cancels (code 9) a stream whose reader closed before the peer finished sending. */
    public void cancelIfNecessary() {
        boolean cancel;
        synchronized (this) {
            cancel = source.closed && !source.sinkClosed;
        }
        if (cancel) {
            closeLater(9);
        }
    }
}
