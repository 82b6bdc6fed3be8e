// Stands in for the connection's frame writer as its tasks call it (ping writes a PING, rstStream a RST_STREAM), over OkHttp's Http2Writer.
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;
import okio.BufferedSink;

public final class FrameWriter {
    private final Http2Writer writer;

    public FrameWriter(BufferedSink sink) {
        // Always a client-side writer (true), whatever side the connection is on.
        this.writer = new Http2Writer(sink, true);
    }

    /** A PING carrying the two payload words; ack marks it as the reply to the peer's ping. */
    public void ping(int payload1, int payload2, boolean ack) throws IOException {
        writer.ping(ack, payload1, payload2);
    }

    /** Resets a stream; code is an ErrorCode ordinal + 1. */
    public void rstStream(int streamId, int code) throws IOException {
        writer.rstStream(streamId, ErrorCode.values()[code - 1]);
    }

    public void windowUpdate(int streamId, long increment) throws IOException {
        writer.windowUpdate(streamId, increment);
    }
}
