/*
 * Receives runAsync results on the main thread and steers the activity by kind. A picked
 * ChannelInfo is routed by its type, and the start-up restore flag or its error message chooses
 * between the home and login screens.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/**
 * Kinds 0 and 1: an item picked in the history or the global search (channels play, episodes resume,
 * the rest open their detail). Start-up results: kind 3 gets the restore result (true: home, false:
 * login), kind 4 the error message.
 */
public final class ActivityCallback implements TaskCallback {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0:
            case 1:
                ChannelInfo info = (ChannelInfo) result;
                // The play or detail step only runs if guardedAction calls the given Runnable;
                // live starts at 0, an episode at its saved position.
                activity.guardedAction(info, () -> {
                    if (info.type.equals("live")) activity.play(info, 0L, false);
                    else if (info.type.equals("episode")) activity.play(info, info.position, false);
                    else activity.showDetail(info);
                });
                return;
            case 3:
                // Boolean.TRUE.equals is false for null or any non-Boolean, so those also lead to
                // an empty login; kind 2 and kinds above 4 fall to the default.
                if (Boolean.TRUE.equals(result)) activity.showHome();
                else activity.showLogin("");
                return;
            default:
                activity.showLogin(String.valueOf(result));
        }
    }
}
