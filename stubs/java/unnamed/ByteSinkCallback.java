// Stands in for the library callback whose kind 22 adds each parsed cue list to a list builder.
package unnamed;

public final class ByteSinkCallback implements CueOutput {
    public final ListBuilder builder;

    public ByteSinkCallback(ListBuilder builder, int kind) {
        this.builder = builder;
    }

    @Override
    public void accept(TimedCueList cues) {
        builder.add(cues);
    }
}
