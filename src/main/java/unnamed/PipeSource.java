/*
 * Reads one HTTP/2 stream's received bytes as an okio Source. read and close lock the stream
 * object, which guards sourceBuffer and both flags. read waits on the stream until data arrives,
 * the stream is reset, or the sending side closes. close sets closed under the same lock and wakes
 * all waiters. Consumed bytes advance the stream's flow-control counters.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class PipeSource
implements Source {
    public final Http2Stream pipe;
    public final long maxBufferSize;
    public final Buffer sourceBuffer;
    public final Buffer sinkBuffer;
    public boolean closed;
    public boolean sinkClosed;

    public PipeSource(Http2Stream pipe, long maxBufferSize, boolean sinkClosed) {
        this.pipe = pipe;
        this.maxBufferSize = maxBufferSize;
        this.sinkClosed = sinkClosed;
        this.sinkBuffer = new Buffer();
        this.sourceBuffer = new Buffer();
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            IOException error;
            boolean waited;
            long bytesRead;
            do {
                Http2Stream stream = this.pipe;
                synchronized (stream) {
                    stream.readTimeout.enter();
                    try {
                        error = null;
                        // A reset error is recorded only while the sending side is still open.
                        // Buffered bytes are still returned first, and the error is thrown only
                        // once the buffer is empty.
                        if (stream.errorCode() != 0 && !this.sinkClosed) {
                            error = stream.errorException;
                            if (error == null) {
                                int code = stream.errorCode();
                                if (code == 0) {
                                    throw null;
                                }
                                error = new StreamResetIOException(code);
                            }
                        }
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        Buffer buffer = this.sourceBuffer;
                        long available = buffer.size();
                        waited = false;
                        // At most byteCount bytes move. For example, 100 buffered bytes with a
                        // byteCount of 8192 moves 100.
                        if (available > 0L) {
                            bytesRead = buffer.read(sink, Math.min(byteCount, available));
                            long unacknowledged = (stream.readBytesTotal += bytesRead) - stream.readBytesAcknowledged;
                            // A window update is queued once unacknowledged bytes reach half the
                            // peer's initial window. With a window of 65535, that is 32767 bytes.
                            if (error == null && unacknowledged >= stream.connection.peerSettings.getInitialWindowSize() / 2) {
                                stream.connection.writeWindowUpdateLater(stream.id, unacknowledged);
                                stream.readBytesAcknowledged = stream.readBytesTotal;
                            }
                        } else {
                            // The wait happens only while more data can still come and no error is
                            // pending. Otherwise read falls through to end of stream or the error.
                            if (!this.sinkClosed && error == null) {
                                try {
                                    stream.wait();
                                    waited = true;
                                } catch (InterruptedException interruptedException) {
                                    Thread.currentThread().interrupt();
                                    throw new InterruptedIOException();
                                }
                            }
                            bytesRead = -1L;
                        }
                    } finally {
                        stream.readTimeout.exit();
                    }
                }
            } while (waited);
            if (bytesRead != -1L) {
                return bytesRead;
            }
            // With the buffer empty, a pending error is thrown instead of returning -1.
            if (error != null) {
                throw error;
            }
            return -1L;
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown as they are, without wrapping, since read declares
            // none.
            throw throwUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from a method whose interface does not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Timeout timeout() {
        return this.pipe.readTimeout;
    }

    @Override
    public final void close() throws IOException {
        Http2Stream stream = this.pipe;
        long skipped;
        synchronized (stream) {
            this.closed = true;
            // Unread bytes are discarded under the lock. They are credited back to connection flow
            // control after the lock is released.
            skipped = this.sourceBuffer.size();
            this.sourceBuffer.skip(skipped);
            stream.notifyAll();
        }
        if (skipped > 0L) {
            Http2Stream owner = this.pipe;
            byte[] sharedBytes = Util.EMPTY_BYTE_ARRAY;
            owner.connection.updateConnectionFlowControl(skipped);
        }
        this.pipe.cancelIfNecessary();
    }
}
