/*
 * Routes clicks on the player view by kind. Kind 7 treats target as the on-demand overlay and
 * shows its controls. Every other kind treats target as the activity, showing its remote controls
 * for kind 1 when they exist and otherwise toggling fullscreen.
 */
package unnamed;

import android.view.View;

import com.talvilor.maxplayultra.MainActivity;

/**
 * Clicks on the player view: kind 0 toggles fullscreen, kind 1 shows the fullscreen controls (or
 * goes fullscreen when there are none), kind 7 shows the on-demand overlay.
 */
public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Its runtime type depends on kind: a VodControls for 7 and the MainActivity otherwise, and
     * the casts below rely on that pairing.
     */
    public final Object target;
    public final int kind;

    public PlayerClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 7) {
            ((VodControls) target).showControls();
            return;
        }
        MainActivity activity = (MainActivity) target;
        if (kind == 1 && activity.remoteControls != null) {
            activity.remoteControls.showControls();
        } else {
            // Kind 0, any unknown kind, and kind 1 with no remoteControls all toggle fullscreen.
            activity.toggleFullscreen();
        }
    }
}
