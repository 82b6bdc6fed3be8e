// Stands in for the media library's ranged URI: one media segment (a byte range of a URL).
package unnamed;

public final class Segment {
    public final String url;
    public final long start;
    public final long length;

    public Segment(String url, long start, long length) {
        this.url = url;
        this.start = start;
        this.length = length;
    }
}
