// Stands in for OkHttp's Http2Connection as the stream pieces call it: name, writer queue and writer, ping counters, flow control, pushes and failure.
package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.http2.Settings;
import okio.BufferedSink;

public class Http2Connection {
    public final String connectionName;
    public final TaskQueue writerQueue = TaskRunner.INSTANCE.newQueue(); // frames are written from its tasks
    public long t; // degraded pings sent
    public long u; // their pongs received
    public long v; // System.nanoTime() by which the last pong is due
    public final FrameWriter writer;
    public final Settings peerSettings = new Settings();
    public final ResourceLock lock = new ResourceLock();
    public final Set entries = new LinkedHashSet(); // ids of pushed streams in progress
    public long readBytesTotal;
    public long readBytesAcknowledged;
    public int failureCode;
    public IOException failure;

    public Http2Connection(String name, BufferedSink sink) {
        this.connectionName = name;
        this.writer = new FrameWriter(sink);
    }

    public void writeWindowUpdateLater(int streamId, long increment) {
        writerQueue.execute(connectionName + "[" + streamId + "] windowUpdate", 0L, true, () -> {
            try {
                writer.windowUpdate(streamId, increment);
            } catch (IOException e) {
                report(2, 2, e);
            }
            return Unit.INSTANCE;
        });
    }

    /** Connection-level window: acknowledges read bytes once they reach half the initial window. */
    public synchronized void updateConnectionFlowControl(long read) {
        readBytesTotal += read;
        long unacknowledged = readBytesTotal - readBytesAcknowledged;
        // Halves the peer's initial window, where OkHttp halves its own (okHttpSettings) window.
        if (unacknowledged >= peerSettings.getInitialWindowSize() / 2) {
            writeWindowUpdateLater(0, unacknowledged);
            readBytesAcknowledged = readBytesTotal;
        }
    }

    /** Fails the connection; codes are ErrorCode ordinals + 1 (2 is a protocol error). */
    public synchronized void report(int connectionCode, int streamCode, IOException e) {
        // Only records the failure, whereas OkHttp's connection also closes its streams and
        // socket.
        failureCode = connectionCode;
        failure = e;
    }
}
