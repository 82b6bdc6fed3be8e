// Stands in for OkHttp's StreamResetException: the peer or this side reset the stream with errorCode (an ErrorCode ordinal + 1).
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class StreamResetIOException extends IOException {
    public final int errorCode;

    public StreamResetIOException(int errorCode) {
        super("stream was reset: " + ErrorCode.values()[errorCode - 1]);
        this.errorCode = errorCode;
    }
}
