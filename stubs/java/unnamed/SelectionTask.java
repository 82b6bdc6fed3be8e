// Stands in for the track selector's video track info: one track and whether it suits the viewport.
package unnamed;

public final class SelectionTask {
    public final int groupIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;
    public final int adaptationSupport;
    public final boolean suitableForViewport;

    public SelectionTask(int groupIndex, TrackGroup trackGroup, int trackIndex, SelectionParameters parameters,
            int support, int adaptationSupport, boolean suitableForViewport) {
        this.groupIndex = groupIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.adaptationSupport = adaptationSupport;
        this.suitableForViewport = suitableForViewport;
    }
}
