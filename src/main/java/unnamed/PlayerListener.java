package unnamed;

import androidx.media3.common.Player;

/** Follows the player for the on-demand overlay (kind 1): every change refreshes it. */
public final class PlayerListener implements Player.Listener {
    public final VodControls target;

    public PlayerListener(VodControls target, int kind) {
        this.target = target;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        target.updateUi();
    }
}
