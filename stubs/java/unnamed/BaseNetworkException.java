// Stands in for the media library's data source exception: an IOException with a playback error code.
package unnamed;

import java.io.IOException;

public class BaseNetworkException extends IOException {
    public final int errorCode;

    public BaseNetworkException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BaseNetworkException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public BaseNetworkException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
