/*
 * Posted back to the activity's handler after a trial attempt. On success it shows the splash
 * screen; otherwise it shows the login screen with the message. Nothing happens if the activity is
 * already finishing.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

public final class trialResult implements Runnable {
    private final MainActivity activity;
    private final boolean success;
    private final String message;

    public trialResult(MainActivity activity, boolean ok, String message) {
        this.activity = activity;
        this.success = ok;
        this.message = message;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            if (this.success) {
                this.activity.showSplash();
            } else {
                this.activity.showLogin(this.message);
            }
        }
    }
}
