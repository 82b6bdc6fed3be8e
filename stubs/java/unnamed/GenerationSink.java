// Stands in for a library sink wrapper that remembers the session generation it was made in.
package unnamed;

public final class GenerationSink implements Sink {
    public final Sink delegate;
    public final int generation;

    public GenerationSink(Sink delegate, int generation) {
        this.delegate = delegate;
        this.generation = generation;
    }
}
