/*
 * Receives a picked ChannelInfo as a task result and either toggles fullscreen or starts playback
 * for it.
 */
package unnamed;

/** A channel picked in the live list: the first pick plays it in the preview, a second one goes fullscreen. */
public final class LiveTabCallback implements TaskCallback {
    public final LiveTab tab;

    public LiveTabCallback(LiveTab tab, int kind) {
        this.tab = tab;
    }

    @Override
    public final void accept(Object result) {
        ChannelInfo info = (ChannelInfo) result;
        // Fullscreen is used only when the same id is already on the tab and a player exists.
        // Otherwise playback starts from position 0 in tab.container, behind guardedAction.
        if (tab.channel != null && tab.channel.id.equals(info.id) && tab.activity.player != null) {
            tab.activity.toggleFullscreen();
            return;
        }
        tab.activity.guardedAction(info, () -> tab.activity.startPlayback(info, tab.container, false, 0L));
    }
}
