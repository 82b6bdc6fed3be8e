// Stands in for a registration's result producer; kind 1 is the spent producer left after delivery, which produces an empty result.
package unnamed;

public class ProducerHolder {
    public final int kind;

    public ProducerHolder(int kind) {
        this.kind = kind;
    }

    public Result produce() {
        return new Result(null);
    }
}
