// Stands in for the hub's messenger: the handler on which dispatch passes (message 1) are queued.
package unnamed;

import android.os.Handler;

public final class HubMessenger {
    public final Handler handler;

    public HubMessenger(Handler handler) {
        this.handler = handler;
    }
}
