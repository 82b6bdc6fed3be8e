// Stands in for the media library's Format, as far as its video size goes (minified fields: u = width, v = height, -1 unknown); also the track format a chunk belongs to.
package unnamed;

public final class Format {
    public final int u;
    public final int v;

    public Format(int width, int height) {
        this.u = width;
        this.v = height;
    }
}
