/*
 * Wraps an IOException as a network error that carries an error code and an extra int code.
 * fromIOException picks the code from the exception type and message, and returns the
 * CleartextTrafficException subtype for cleartext refusals.
 */
package unnamed;

import com.google.common.base.Ascii;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkFailure extends BaseNetworkException {
    public final int httpCode;

    public NetworkFailure(int errorCode, int httpCode, IOException cause) {
        // Code 2000 becomes 2001 only when httpCode is 1; otherwise errorCode passes through
        // unchanged.
        super(cause, (errorCode == 2000 && httpCode == 1) ? 2001 : errorCode);
        this.httpCode = httpCode;
    }

    public static NetworkFailure fromIOException(int i, IOException iOException) {
        String message = iOException.getMessage();
        // Tests run in order: a timeout gives 2002, other interrupted I/O gives 1004, and a
        // message matching "cleartext...not permitted" (case-insensitive) gives 2007. Everything
        // else gives 2001, including a null message. SocketTimeoutException is tested first
        // because it is itself an InterruptedIOException.
        int errorCode = iOException instanceof SocketTimeoutException ? 2002 : iOException instanceof InterruptedIOException ? 1004 : (message == null || !Ascii.toLowerCase(message).matches("cleartext.*not permitted.*")) ? 2001 : 2007;
        if (errorCode == 2007) {
            return new CleartextTrafficException(2007, iOException, "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted");
        }
        return new NetworkFailure(errorCode, i, iOException);
    }

    public NetworkFailure() { super(2008); httpCode = 1; }

    public NetworkFailure(int errorCode, IOException cause, String message) {
        // In this constructor 2000 always becomes 2001, whatever the code, and httpCode is fixed
        // at 1.
        super(message, cause, errorCode == 2000 ? 2001 : errorCode);
        this.httpCode = 1;
    }
}
