/*
 * Listens to the activity's player on behalf of the item being played when it was created.
 * Reaching the ready state removes the activity's title label from the player container. An error
 * shows a failure text and a toast with the error code name. Both checks compare the activity's
 * current item with the stored one, so a listener left over from an earlier item does nothing.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.talvilor.maxplayultra.MainActivity;

/** The activity's listener on its player: drops the loading text once ready, reports errors. */
public final class PlayerStateListener implements Player.Listener {
    public final MainActivity activity;
    /**
     * Compared by reference with activity.currentItem, so only the same ChannelInfo instance
     * counts as current.
     */
    public final ChannelInfo item;

    public PlayerStateListener(MainActivity activity, ChannelInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        LabelView label = activity.playerTitleView;
        // The label is removed only while it is still a child of playerContainer; anywhere else it
        // is left alone.
        if (state == Player.STATE_READY && activity.currentItem == item && label != null && label.getParent() == activity.playerContainer) {
            ((ViewGroup) label.getParent()).removeView(label);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        if (activity.currentItem != item) return;
        // The failure text goes into the same label the loading text used.
        if (activity.playerTitleView != null) activity.playerTitleView.setText("Não foi possível reproduzir este conteúdo.");
        activity.showToast("Erro de reprodução: " + error.getErrorCodeName());
    }
}
