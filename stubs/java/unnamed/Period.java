// Stands in for the media library's DASH representation: what a segment template reads its index from.
package unnamed;

public class Period {
    private final SegmentIndex segmentIndex;

    public Period(SegmentIndex segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public SegmentIndex getSegmentIndex() {
        return segmentIndex;
    }
}
