/*
 * Drives two self-rescheduling loops on the activity's handler: each run does its work and then
 * posts itself again, so one post keeps a loop going until a run returns without reposting.
 */
package unnamed;

import android.os.SystemClock;

import com.talvilor.maxplayultra.MainActivity;

/**
 * Repeating main-thread ticks; kind picks the owner. 4: the activity's periodic device check and,
 * on home, the card, clock and weather refresh, first 10 s after start. 9: the on-demand controls'
 * refresh, hiding them after 5 s untouched.
 */
public final class RepeatingTask implements Runnable {
    public final Object target;
    public final int kind;

    public RepeatingTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                MainActivity activity = (MainActivity) target;
                remote.tick(activity);
                if (activity.screen.equals("home")) activity.updateSubscriptionInfo();
                // This branch always reposts after its work, so this loop never ends on its own
                // and only one tick is in flight at a time.
                activity.handler.postDelayed(this, 10000L);
                break;
            }
            default: {
                VodControls controls = (VodControls) target;
                // Ticks stop once the overlay is no longer the activity's.
                if (controls.activity.playerOverlay != controls) return;
                controls.updateUi();
                // Hides only while the controls are shown and playing, after 5000 ms idle: touched
                // at 12000 ms, a tick at 17000 ms hides them; paused playback keeps them up, and
                // elapsedRealtime ignores wall-clock changes.
                if (controls.controlsVisible && controls.player.isPlaying()
                        && SystemClock.elapsedRealtime() - controls.lastInteractionAt >= 5000L)
                    controls.hideControls();
                controls.activity.handler.postDelayed(this, 1000L);
            }
        }
    }
}
