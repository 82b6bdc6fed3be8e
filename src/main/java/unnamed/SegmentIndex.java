/*
 * Maps sequence numbers to times, durations and segments, and times back to numbers. Segment
 * counts may depend on the period duration and, in one overload, on the current time.
 */
package unnamed;

/**
 * An index of media segments.
 */
public interface SegmentIndex {

  long getTimeUs(long sequenceNumber);

  long getSegmentNum(long timeUs, long periodDurationUs);

  long getDurationUs(long sequenceNumber, long periodDurationUs);

  long getStartUs(long sequenceNumber, long periodDurationUs);

  long getEndUs(long sequenceNumber, long periodDurationUs);

  Segment getSegment(long sequenceNumber);

  boolean isExplicit();

  long getFirstSegmentNum();

  long getFirstSegmentTime(long timeUs);

  long getSegmentCount(long periodDurationUs);

  long getSegmentCount(long periodDurationUs, long nowUs);
}
