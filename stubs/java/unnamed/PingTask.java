// Stands in for the connection's degraded-ping task (OkHttp's Http2Connection schedules it on its writer queue as "<name> ping"); kind 0 is the only one scheduled here.
package unnamed;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class PingTask extends Task {
    private final Http2Connection connection;

    public PingTask(int kind, Http2Connection connection, String name) {
        super(name, true);
        this.connection = connection;
    }

    @Override
    public long runOnce() {
        try {
            // Payload 2 tells this ping's pong apart from the peer's own pings.
            connection.writer.ping(2, 0, false);
        } catch (IOException e) {
            connection.report(2, 2, e);
        }
        return -1L;
    }
}
