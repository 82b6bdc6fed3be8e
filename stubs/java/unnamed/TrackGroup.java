// Stands in for the media library's track group (minified fields: a = length, d = formats).
package unnamed;

public final class TrackGroup {
    public final int a;
    public final Format[] d;

    public TrackGroup(Format... formats) {
        this.a = formats.length;
        this.d = formats;
    }
}
