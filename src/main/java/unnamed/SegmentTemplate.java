package unnamed;

import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.extractor.ExtractorOutput;

public final class SegmentTemplate {

  public final long periodStartUs;

  public final SegmentSource segmentSource;

  public final ExtractorOutput playlist;

  public final SegmentIndex segmentIndex;

  public final Period period;

  public final long offsetUs;

  public SegmentTemplate(
      long periodStartUs,
      Period period,
      SegmentSource segmentSource,
      ExtractorOutput playlist,
      long offsetUs,
      SegmentIndex segmentIndex) {
    this.periodStartUs = periodStartUs;
    this.period = period;
    this.segmentSource = segmentSource;
    this.offsetUs = offsetUs;
    this.playlist = playlist;
    this.segmentIndex = segmentIndex;
  }

  /** Creates a new instance with updated segment index and period. */
  public SegmentTemplate updatedWith(long newPeriodStartUs, Period newPeriod)
      throws BehindLiveWindowException {
    // offsetUs maps segment numbers of the current index onto the new one, so numbering stays
    // continuous across refreshes.
    SegmentIndex oldIndex = period.getSegmentIndex();
    SegmentIndex newIndex = newPeriod.getSegmentIndex();
    if (oldIndex == null) {
      // With no previous index the result also has no index, and the accessors below then fail
      // their null check.
      return new SegmentTemplate(
          newPeriodStartUs, newPeriod, segmentSource, playlist, offsetUs, oldIndex);
    } else if (!oldIndex.isExplicit()) {
      return new SegmentTemplate(
          newPeriodStartUs, newPeriod, segmentSource, playlist, offsetUs, newIndex);
    } else {
      long oldIndexSegmentCount = oldIndex.getSegmentCount(newPeriodStartUs);
      if (oldIndexSegmentCount == 0) {
        // Segment index is empty, nothing to do.
        return new SegmentTemplate(
            newPeriodStartUs, newPeriod, segmentSource, playlist, offsetUs, newIndex);
      }
      LogUtils.checkNotNull(newIndex);
      long oldIndexStartSegmentNum = oldIndex.getFirstSegmentNum();
      long oldIndexStartTimeUs = oldIndex.getTimeUs(oldIndexStartSegmentNum);
      long oldIndexEndSegmentNum = oldIndexStartSegmentNum + oldIndexSegmentCount - 1;
      long oldIndexEndTimeUs =
          oldIndex.getTimeUs(oldIndexEndSegmentNum)
              + oldIndex.getDurationUs(oldIndexEndSegmentNum, newPeriodStartUs);
      long newIndexStartSegmentNum = newIndex.getFirstSegmentNum();
      long newIndexStartTimeUs = newIndex.getTimeUs(newIndexStartSegmentNum);
      long newOffsetUs = offsetUs;
      if (oldIndexEndTimeUs == newIndexStartTimeUs) {
        // Current index ends exactly where the new one begins.
        newOffsetUs += oldIndexEndSegmentNum + 1 - newIndexStartSegmentNum;
      } else if (oldIndexEndTimeUs < newIndexStartTimeUs) {
        // There's a gap between the old index and the new one, so we can't proceed.
        throw new BehindLiveWindowException();
      } else if (newIndexStartTimeUs < oldIndexStartTimeUs) {
        // The new index starts before the old one. Adjust the offset by the first start segment
        // to align with the old index.
        long newSegmentNumInOldIndex =
            newIndex.getSegmentNum(oldIndexStartTimeUs, newPeriodStartUs);
        long newSegmentCountInOldIndex = newSegmentNumInOldIndex - oldIndexStartSegmentNum;
        newOffsetUs -= newSegmentCountInOldIndex;
      } else {
        // The new index overlaps with the old one. Adjust the offset to align the indexes.
        long oldSegmentNumInNewIndex = oldIndex.getSegmentNum(newIndexStartTimeUs, newPeriodStartUs);
        newOffsetUs += oldSegmentNumInNewIndex - newIndexStartSegmentNum;
      }
      return new SegmentTemplate(
          newPeriodStartUs, newPeriod, segmentSource, playlist, newOffsetUs, newIndex);
    }
  }

  public long getSegmentStartTimeUs(long segmentNum) {
    SegmentIndex segmentIndex = this.segmentIndex;
    LogUtils.checkNotNull(segmentIndex);
    return segmentIndex.getStartUs(periodStartUs, segmentNum) + offsetUs;
  }

  public long getSegmentEndTimeUs(long segmentNum) {
    long segmentStartTimeUs = getSegmentStartTimeUs(segmentNum);
    SegmentIndex segmentIndex = this.segmentIndex;
    LogUtils.checkNotNull(segmentIndex);
    long availableSegmentCount = segmentIndex.getSegmentCount(periodStartUs, segmentNum);
    return availableSegmentCount + segmentStartTimeUs - 1;
  }

  public long getSegmentCount() {
    SegmentIndex segmentIndex = this.segmentIndex;
    LogUtils.checkNotNull(segmentIndex);
    return segmentIndex.getSegmentCount(periodStartUs);
  }

  public long getPresentationTimeUs(long position) {
    long segmentTimeUs = getSegmentIndex(position);
    SegmentIndex segmentIndex = this.segmentIndex;
    LogUtils.checkNotNull(segmentIndex);
    return segmentIndex.getDurationUs(position - offsetUs, periodStartUs) + segmentTimeUs;
  }

  public long getSegmentIndex(long position) {
    SegmentIndex segmentIndex = this.segmentIndex;
    LogUtils.checkNotNull(segmentIndex);
    return segmentIndex.getTimeUs(position - offsetUs);
  }

  /**
   * Returns true if the index is explicit, if {@code startTimeUs} is unset, or if the value from
   * {@link #getPresentationTimeUs(long)} does not exceed {@code startTimeUs}.
   */
  public boolean isWithinWindow(long durationUs, long startTimeUs) {
    SegmentIndex segmentIndex = this.segmentIndex;
    LogUtils.checkNotNull(segmentIndex);
    return segmentIndex.isExplicit()
        || startTimeUs == -9223372036854775807L
        || getPresentationTimeUs(durationUs) <= startTimeUs;
  }
}
