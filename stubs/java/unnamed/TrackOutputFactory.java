// Stands in for the media library's extractor output that creates one track output per track.
package unnamed;

public interface TrackOutputFactory {
    StreamWriter createTrack(int id, int type);
}
