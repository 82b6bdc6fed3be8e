// Stands in for the media library's track group.
package unnamed;

public final class TrackGroup {
    public final int length;
    public final Format[] formats;

    public TrackGroup(Format... formats) {
        this.length = formats.length;
        this.formats = formats;
    }
}
