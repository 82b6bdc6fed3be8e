/*
 * A result callback that hands the picked item to the activity's guard before opening its detail.
 */
package unnamed;

/** An item picked in the poster grid opens its detail (after the PIN when it is locked). */
public final class VodTabCallback implements TaskCallback {
    public final VodTab holder;

    public VodTabCallback(VodTab holder, int kind) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object result) {
        // result must be a ChannelInfo, or the cast throws.
        ChannelInfo info = (ChannelInfo) result;
        // showDetail runs only if and when guardedAction invokes the lambda.
        holder.activity.guardedAction(info, () -> holder.activity.showDetail(info));
    }
}
