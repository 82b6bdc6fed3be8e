/*
 * Segment index backed by an explicit list: the count is the list size, and a lookup maps a
 * sequence number onto a list position.
 */
package unnamed;

import java.util.List;

public final class ListSegmentIndex extends SegmentIndexBase{

  public final List segments;

  public ListSegmentIndex(Segment initialization,long startNumber,long timescale,long presentationTimeOffset,long periodDurationUs,List list,long startNumber2,List segments,long bufferDepthUs,long periodStartUs) {
    super(initialization, startNumber, timescale, presentationTimeOffset, periodDurationUs, list, startNumber2, bufferDepthUs, periodStartUs);
    this.segments = segments;
  }

  @Override
  public final long getSegmentCount(long periodDurationUs) {
    // The period duration is ignored because the list already holds every segment.
    return segments.size();
  }

  @Override
  public final Segment getSegmentUrl(Period dataSpec, long sequenceNumber) {
    // The index is the offset from the first segment number. For example, a first number of 5 and
    // sequence 7 give list index 2; numbers outside the list make the list throw.
    return (Segment) segments.get((int) (sequenceNumber - firstSegmentNum));
  }

  @Override
  public final boolean isExplicit() {
    return true;
  }

}
