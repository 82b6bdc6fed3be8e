// Stands in for the media library's multi-segment base: segment numbers <-> times from a timeline or a fixed duration.
package unnamed;

import java.util.List;

public abstract class SegmentIndexBase implements SegmentIndex {
    public final long firstSegmentNum;
    public final long timescale;
    public final long presentationTimeOffset;
    /** Every segment's duration in timescale units, used when there is no timeline. */
    public final long duration;
    /** Per segment a long[] {start, duration} in timescale units, or null. */
    public final List timeline;

    /** The availability offset, buffer depth and period start are not needed for a listed index. */
    public SegmentIndexBase(Segment initialization, long startNumber, long timescale, long presentationTimeOffset,
            long duration, List timeline, long availabilityTimeOffsetUs, long timeShiftBufferDepthUs, long periodStartUs) {
        this.firstSegmentNum = startNumber;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
        this.duration = duration;
        this.timeline = timeline;
    }

    public abstract Segment getSegmentUrl(Period period, long sequenceNumber);

    private long toUs(long units) {
        return units * 1000000L / timescale;
    }

    @Override
    public long getTimeUs(long sequenceNumber) {
        if (timeline != null) {
            return toUs(((long[]) timeline.get((int) (sequenceNumber - firstSegmentNum)))[0] - presentationTimeOffset);
        }
        return toUs((sequenceNumber - firstSegmentNum) * duration);
    }

    /** Without a timeline the last segment ends with the period, when its duration is known. */
    @Override
    public long getDurationUs(long sequenceNumber, long periodDurationUs) {
        if (timeline != null) {
            return toUs(((long[]) timeline.get((int) (sequenceNumber - firstSegmentNum)))[1]);
        }
        long count = getSegmentCount(periodDurationUs);
        // The library tests for an unbounded segment count here, not an unset period duration.
        if (periodDurationUs != -9223372036854775807L && sequenceNumber == firstSegmentNum + count - 1) {
            return periodDurationUs - getTimeUs(sequenceNumber);
        }
        return toUs(duration);
    }

    /** The segment holding timeUs, kept within the listed segments. */
    @Override
    public long getSegmentNum(long timeUs, long periodDurationUs) {
        // Always a binary search, whereas without a timeline the library divides timeUs by the
        // segment duration.
        long low = firstSegmentNum;
        long high = firstSegmentNum + getSegmentCount(periodDurationUs) - 1;
        while (low <= high) {
            long mid = (low + high) >>> 1;
            long midTimeUs = getTimeUs(mid);
            if (midTimeUs < timeUs) {
                low = mid + 1;
            } else if (midTimeUs > timeUs) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return low == firstSegmentNum ? low : high;
    }

    /** The first available segment number; every listed segment is available. */
    @Override
    public long getStartUs(long periodDurationUs, long nowUs) {
        // The library returns a later number for an unbounded index with a time-shift buffer
        // depth.
        return firstSegmentNum;
    }

    @Override
    public long getEndUs(long sequenceNumber, long periodDurationUs) {
        return getTimeUs(sequenceNumber) + getDurationUs(sequenceNumber, periodDurationUs);
    }

    @Override
    public Segment getSegment(long sequenceNumber) {
        // Passes null for the period, whereas the library passes the owning representation.
        return getSegmentUrl(null, sequenceNumber);
    }

    @Override
    public boolean isExplicit() {
        return timeline != null;
    }

    @Override
    public long getFirstSegmentNum() {
        return firstSegmentNum;
    }

    /** The first segment's start time. */
    @Override
    public long getFirstSegmentTime(long timeUs) {
        return getTimeUs(firstSegmentNum);
    }

    /** The available segment count: all of them. */
    @Override
    public long getSegmentCount(long periodDurationUs, long nowUs) {
        return getSegmentCount(periodDurationUs);
    }
}
