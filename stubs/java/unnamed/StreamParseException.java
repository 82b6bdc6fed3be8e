// Stands in for the media library's parser exception (malformed input).
package unnamed;

public final class StreamParseException extends RuntimeException {
    public StreamParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static StreamParseException malformed(String message, Throwable cause) {
        return new StreamParseException(message, cause);
    }
}
