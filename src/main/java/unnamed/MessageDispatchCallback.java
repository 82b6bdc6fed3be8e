/*
 * Handles Handler messages by walking the hub's registrations and delivering each pending,
 * uncancelled result through the hub's notifier. The walk stops early when another message with
 * what 1 is already queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

public final class MessageDispatchCallback implements Handler.Callback {
    public final EventHub hub;

    public MessageDispatchCallback(EventHub hub) {
        this.hub = hub;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        EventHub hub = this.hub;
        Iterator it = hub.registrations.iterator();
        while (it.hasNext()) {
            Notifier notifier = hub.notifier;
            EventRegistration eventRegistration = (EventRegistration) it.next();
            if (!eventRegistration.cancelled && eventRegistration.pending) {
                Result produce = eventRegistration.producer.produce();
                // The producer is replaced and pending cleared before delivery, so a
                // registration's result is handed out at most once per pending round.
                eventRegistration.producer = new ProducerHolder(1);
                eventRegistration.pending = false;
                notifier.deliver(eventRegistration.id, produce);
            }
            // Once another what-1 message is queued, the remaining registrations are left for that
            // message to handle.
            if (hub.messenger.handler.hasMessages(1)) {
                break;
            }
        }
        // Returning true marks the message as handled, so the Handler does not pass it on to its
        // own handleMessage.
        return true;
    }
}
