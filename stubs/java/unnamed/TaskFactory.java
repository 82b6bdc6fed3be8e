// Stands in for the media library's track-info factory of the track selector.
package unnamed;

public interface TaskFactory {
    ImmutableList createTasks(int groupIndex, TrackGroup trackGroup, int[] trackSupport);
}
