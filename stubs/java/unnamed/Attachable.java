// Stands in for a library callback that binds a result holder to an output sink.
package unnamed;

public interface Attachable {
    void attachTo(Object resultHolder, Sink outputSink);
}
