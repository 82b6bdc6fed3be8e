// Stands in for the media library's chunk extractor that a segment template carries along untouched.
package unnamed;

public interface SegmentSource {
}
