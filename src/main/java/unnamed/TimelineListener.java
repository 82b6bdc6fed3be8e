/*
 * Keeps VodControls in step with a drag on its time bar. Every callback marks interaction, and
 * only a finished, uncancelled drag moves the player.
 */
package unnamed;

import androidx.media3.ui.TimeBar;

/** Scrubbing on the overlay's time bar: the times follow the thumb, the player seeks on release. */
public final class TimelineListener implements TimeBar.OnScrubListener {
    public final VodControls controls;

    public TimelineListener(VodControls controls) {
        this.controls = controls;
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        // Stays true until onScrubStop, whether the drag is cancelled or not.
        controls.scrubbing = true;
        controls.markInteraction();
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
        // Shows the thumb position, not the playback position, against the total duration.
        controls.timeView.setText(VodControls.formatTime(position) + "    |    " + VodControls.formatTime(controls.player.getDuration()));
        controls.markInteraction();
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        controls.scrubbing = false;
        if (!canceled) controls.player.seekTo(position);
        controls.markInteraction();
    }
}
