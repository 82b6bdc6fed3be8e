/*
 * Kind 0 builds a kind 1 copy and hands it to guardedAction, which decides whether the play step
 * runs.
 */
package unnamed;

/** kind 0: a version chosen in the picker (closes it, then plays through guardedAction); kind 1 plays it. */
public final class VersionAction implements Runnable {
    public final SportsScreen picker;
    public final ChannelInfo channel;
    public final int kind;

    public VersionAction(SportsScreen picker, ChannelInfo channel, int kind) {
        this.picker = picker;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // The picker closes before the check, so it is gone whatever guardedAction decides.
            this.picker.dialog.dismiss();
            this.picker.activity.guardedAction(this.channel, new VersionAction(this.picker, this.channel, 1));
        } else {
            // Playback starts from position 0.
            this.picker.activity.play(this.channel, 0L, false);
        }
    }
}
