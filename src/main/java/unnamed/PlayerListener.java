package unnamed;

import androidx.media3.common.Player;

/** Follows the player for the on-demand overlay (kind 1): every change refreshes it. */
public final class PlayerListener implements Player.Listener {
    public final Object target;
    public final int kind;

    public PlayerListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        ((VodControls) target).updateUi();
    }
}
