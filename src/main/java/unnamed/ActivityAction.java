/*
 * Wraps one of two activity calls as a Runnable, chosen by kind; any kind other than 0 toggles
 * fullscreen, so only 0 means back.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** Screen buttons: kind 0 goes back, kind 1 toggles the fullscreen player. */
public final class ActivityAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) activity.onBackPressed();
        else activity.toggleFullscreen();
    }
}
