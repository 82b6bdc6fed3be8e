/*
 * Ties an HTTP/2 stream to okio's watchdog. When a read or write overruns, timedOut cancels the
 * stream and schedules a ping on its connection, unless a ping is already outstanding.
 */
package unnamed;

import java.net.SocketTimeoutException;

import okio.AsyncTimeout;

public final class StreamTimeout extends AsyncTimeout {
    public final Http2Stream stream;

    public StreamTimeout(Http2Stream stream) {
        this.stream = stream;
    }

    @Override
    public final void timedOut() {
        stream.closeLater(9);
        Http2Connection connection = stream.connection;
        // The ping counters are shared with the connection's other users, so the check and the
        // increment must happen together under its lock.
        synchronized (connection) {
            long received = connection.u;
            long sent = connection.t;
            // A ping is already waiting for its pong
            if (received < sent) {
                return;
            }
            // Counts one more ping sent and sets its deadline 1,000,000,000 ns, which is one
            // second, from now.
            connection.t = sent + 1L;
            connection.v = System.nanoTime() + 1000000000L;
        }
        String name = StringConcat.concat(new StringBuilder(), connection.connectionName, " ping");
        // The ping is queued outside the lock, with no delay, on the connection's writer queue.
        connection.writerQueue.schedule(new PingTask(0, connection, name), 0L);
    }

    /**
     * Throws only when exit() is true; otherwise returns quietly.
     */
    public final void exitAndThrowIfTimedOut() throws SocketTimeoutException {
        // exit() ends the watch begun by enter() and reports whether the deadline passed in the
        // meantime.
        if (!exit()) {
            return;
        }
        throw new SocketTimeoutException("timeout");
    }
}
