// Stands in for the connection's small writer task; kind 0, the only one scheduled here, sends the degraded-connection ping.
package unnamed;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class hr extends Task {
    private final PingSession connection;

    public hr(int kind, PingSession connection, String name) {
        super(name, true);
        this.connection = connection;
    }

    @Override
    public long runOnce() {
        try {
            // Payload 2 tells this ping's pong apart from the peer's own pings.
            connection.cache.store(2, 0, false);
        } catch (IOException e) {
            connection.report(2, 2, e);
        }
        return -1L;
    }
}
