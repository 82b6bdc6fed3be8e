// Stands in for the hub whose registrations a message-1 pass of MessageDispatchCallback delivers.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventHub {
    public final List<EventRegistration> registrations = new ArrayList<>();
    public final Notifier notifier;
    public final HubMessenger messenger;

    public EventHub(Notifier notifier, Looper looper) {
        this.notifier = notifier;
        this.messenger = new HubMessenger(new Handler(looper, new MessageDispatchCallback(this)));
    }
}
