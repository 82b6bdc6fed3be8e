// Stands in for the media library's extractor input, as far as peeking goes.
package unnamed;

/**
 * Declares no IOException, unlike the library's ExtractorInput.peekFully.
 */
public interface PeekableInput {
    /** Copies the next length bytes into target without consuming them. */
    void peekFully(byte[] target, int offset, int length);
}
