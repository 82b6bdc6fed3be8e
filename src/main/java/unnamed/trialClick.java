/*
 * Click handler that shows the login screen with a trial-generation message, then starts a
 * trialWorker on a new thread so the network request runs off the calling thread.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

public final class trialClick implements Runnable {
    private final MainActivity activity;

    public trialClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showLogin("Gerando teste gr\u00e1tis...");
        new Thread(new trialWorker(this.activity)).start();
    }
}
