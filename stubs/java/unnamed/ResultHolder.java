// Stands in for a library result holder: its resolver, the labels set per slot, and the spec and sink it is bound to.
package unnamed;

public class ResultHolder implements ResultWrapper {
    public Resolver resolver;
    public Label label;
    public Label primaryLabel;
    public Label secondaryLabel;
    public Spec spec;
    public Sink sink;

    public void bind(Spec spec, Sink sink) {
        this.spec = spec;
        this.sink = sink;
    }
}
