/*
 * Keeps the on-demand overlay in step with its player: every event batch refreshes the overlay.
 * When playback ends and a following item exists with autoplay on, the same step as the overlay's
 * next action is posted.
 */
package unnamed;

import androidx.media3.common.Player;

/** Follows the player for the on-demand overlay (kind 1): every change refreshes it; an ended episode autoplays. */
public final class PlayerListener implements Player.Listener {
    public final VodControls target;

    /**
     * kind is not stored; every instance behaves the same.
     */
    public PlayerListener(VodControls target, int kind) {
        this.target = target;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // onEvents comes once per batch of player changes, so the overlay refreshes at most once
        // per batch.
        target.updateUi();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Autoplay: an ended episode goes on as the overlay's "Próximo" does (posted, off the player's callback).
        if (state == Player.STATE_ENDED && target.hasItemAt(1) && target.activity.appStore.prefs.getBoolean("autoplay", true))
            target.activity.handler.post(new ControlAction(target, 1));
    }
}
