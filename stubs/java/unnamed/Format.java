// Stands in for the media library's format, as far as its video size goes (minified fields: u = width, v = height, -1 unknown).
package unnamed;

public final class Format {
    public final int u;
    public final int v;

    public Format(int width, int height) {
        this.u = width;
        this.v = height;
    }
}
