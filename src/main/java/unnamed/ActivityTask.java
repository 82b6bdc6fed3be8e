/*
 * Wraps its argument, which must be a JSONObject or the cast throws, as a ChannelInfo of type
 * live, so play treats it as a channel and starts it at position 0.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import org.json.JSONObject;

/** Kind 11: plays a catch-up programme, given as a channel JSON whose direct_url is the timeshift URL. */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final Object arg;

    public ActivityTask(MainActivity activity, Object arg, int kind) {
        this.activity = activity;
        this.arg = arg;
    }

    @Override
    public final void run() {
        activity.play(new ChannelInfo("live", (JSONObject) arg), 0L, false);
    }
}
