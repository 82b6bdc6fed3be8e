/*
 * Restarts playback in the embedded container, then goes back to fullscreen only if fullscreen was
 * active before the switch.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** Switches playback to another item of the list (kind 7), keeping fullscreen if it was on. */
public final class SwitchPlayback implements Runnable {
    public final MainActivity activity;
    public final ChannelInfo item;

    public SwitchPlayback(MainActivity activity, ChannelInfo item, int kind) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        boolean fullscreen = activity.inFullscreenPlayer;
        // Both values are read before startPlayback, because the restore below needs their state
        // from before the switch.
        int focusId = activity.savedFocusId;
        activity.startPlayback(item, activity.playerContainer, false, 0L);
        if (!fullscreen) return;
        activity.toggleFullscreen();
        // Written back after toggleFullscreen, so the focus target from before the switch wins
        // over whatever the toggle left.
        activity.savedFocusId = focusId;
    }
}
