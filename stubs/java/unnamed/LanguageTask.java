// Stands in for the track selector's text/audio track info: one track and the preferred language.
package unnamed;

public final class LanguageTask {
    public final int groupIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;
    public final String language;

    public LanguageTask(int groupIndex, TrackGroup trackGroup, int trackIndex, SelectionParameters parameters,
            int support, String language) {
        this.groupIndex = groupIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.language = language;
    }
}
