// Stands in for the media library's subtitle parser interface.
package unnamed;

public interface CueParser {
    void parse(byte[] data, int offset, int length, DecodeMode mode, CueOutput output);

    SubtitleResult decode(byte[] data, int offset, int length);

    int getCueReplacementBehavior();

    void reset();
}
