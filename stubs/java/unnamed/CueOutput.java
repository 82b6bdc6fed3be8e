// Stands in for the media library's consumer of parsed cues with their timing.
package unnamed;

public interface CueOutput {
    void accept(TimedCueList cues);
}
