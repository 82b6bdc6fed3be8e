// Stands in for the receiver of a registration's produced result.
package unnamed;

public interface Notifier {
    void deliver(int id, Result result);
}
