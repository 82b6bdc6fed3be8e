/*
 * Serves as an error callback: whatever it receives, a message string or any other object, is
 * turned to text with String.valueOf and toasted through the activity.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** Shows a background step's error message as a toast. */
public final class ActionCallback implements TaskCallback {
    public final MainActivity activity;

    public ActionCallback(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        activity.showToast(String.valueOf(result));
    }
}
