// Stands in for the media library's cues with a start time and duration.
package unnamed;

import java.util.List;

public final class TimedCueList {
    public final List cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCueList(List cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
