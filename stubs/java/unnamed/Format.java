// Stands in for the media library's Format, as far as its video size goes (-1 unknown); also the track format a chunk belongs to.
package unnamed;

public final class Format {
    public final int width;
    public final int height;

    public Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
