// Stands in for the media library's elementary-stream payload reader interface.
package unnamed;

public interface StreamPayloadReader {
    void seek();

    void createTracks(TrackOutputFactory factory, TrackIdAllocator idAllocator);

    void packetStarted(int flags, long packetTimeUs);

    void consume(ByteCursor data) throws StreamParseException;

    void packetFinished(boolean isEndOfInput);
}
