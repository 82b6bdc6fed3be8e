package unnamed;

import java.net.SocketTimeoutException;

public final class pr extends b3 {
    public final qr m;

    public pr(qr m) {
        this.m = m;
    }

    @Override
    public final void j() {
        qr stream = this.m;
        stream.e(9);
        jr connection = stream.b;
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
        dk0 queue = connection.o;
        String name = StringConcat.concat(new StringBuilder(), connection.j, " ping");
        queue.c(new hr(0, connection, name), 0L);
    }

    /**
     * Throws only when i() is true; otherwise returns quietly.
     */
    public final void k() throws SocketTimeoutException {
        if (!i()) {
            return;
        }
        throw new SocketTimeoutException("timeout");
    }
}
