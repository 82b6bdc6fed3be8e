/*
 * Routes an integer choice to one of two targets, chosen by the kind fixed at construction. Kind 0
 * treats the target as a PlayerController: it shows the EPG, hides the controls and resumes
 * playback, or opens a menu. Any other kind treats the target as VodControls and opens its track
 * menu. On both menu paths the choice is remapped before it is passed on: 0 becomes 1, 1 becomes
 * 3, and everything else becomes 2.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.talvilor.maxplayultra.MainActivity;

import java.util.function.IntConsumer;

public final class IntDispatcher implements IntConsumer {
    public final int kind;
    public final Object target;

    public IntDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(int newMode) {
        // b starts at 2, so a mode of 2, or any mode below 3 other than 0 and 1 (such as a
        // negative one), passes 2 through.
        int b = 2;
        switch(kind) {
            case 0:
                PlayerController pc = (PlayerController) target;
                {
                    ExoPlayer host = pc.host;
                    MainActivity activity = pc.activity;
                    // Modes 3 and above never open a menu: 3 shows the EPG for the activity's
                    // current item, and anything higher hides the controls and then plays.
                    if (newMode >= 3) {
                        if (newMode == 3) {
                            activity.showEpg(activity.currentItem, true);
                        } else {
                            pc.hideControls();
                            host.play();
                        }
                    } else {
                        if (newMode == 0) {
                            b = 1;
                        } else if (newMode == 1) {
                            b = 3;
                        }

                        // The menu's selection is fed back through a DispatchingConsumer that
                        // wraps the same controller.
                        PlayerController.openMenu(activity, b, new DispatchingConsumer(pc, 0));
                    }
                }
                break;
            default:
                // Every kind other than 0 lands here, so the target must be a VodControls or the
                // cast throws ClassCastException.
                VodControls vc = (VodControls) target;
                if (newMode == 0) {
                    b = 1;
                } else if (newMode == 1) {
                    b = 3;
                }

                vc.showTrackMenu(b);
        }
    }
}
