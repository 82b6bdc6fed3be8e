// Stands in for a library output sink.
package unnamed;

public interface Sink {
}
