// Stands in for one registration on an EventHub: its id, the producer of its next result and its pending/cancelled flags.
package unnamed;

public class EventRegistration {
    public int id;
    public ProducerHolder producer;
    public boolean pending;
    public boolean cancelled;
}
