// Stands in for a produced result handed to a Notifier.
package unnamed;

public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
