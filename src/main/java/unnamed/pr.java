package unnamed;

import java.net.SocketTimeoutException;

import okhttp3.internal.concurrent.TaskQueue;
import okio.AsyncTimeout;

public final class pr extends AsyncTimeout {
    public final PingOwner m;

    public pr(PingOwner m) {
        this.m = m;
    }

    @Override
    public final void timedOut() {
        PingOwner stream = this.m;
        stream.e(9);
        PingSession connection = stream.connection;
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
        TaskQueue queue = connection.o;
        String name = StringConcat.concat(new StringBuilder(), connection.j, " ping");
        queue.schedule(new hr(0, connection, name), 0L);
    }

    /**
     * Throws only when exit() is true; otherwise returns quietly.
     */
    public final void k() throws SocketTimeoutException {
        if (!exit()) {
            return;
        }
        throw new SocketTimeoutException("timeout");
    }
}
