package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** Shows a background step's error message as a toast. */
public final class ActionCallback implements TaskCallback {
    public final MainActivity activity;
    public final int kind;

    public ActionCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        activity.showToast(String.valueOf(result));
    }
}
