// Stands in for the media library's cleartext-not-permitted exception.
package unnamed;

import java.io.IOException;

public final class CleartextTrafficException extends NetworkFailure {
    public CleartextTrafficException(int errorCode, IOException cause, String message) {
        super(errorCode, cause, message);
    }
}
