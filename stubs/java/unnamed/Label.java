// Stands in for a library label: a format, an index, a resolved URL and a type.
package unnamed;

public final class Label {
    public final Format format;
    public final int index;
    public final String url;
    public final int type;

    public Label(Format format, int index, String url, int type) {
        this.format = format;
        this.index = index;
        this.url = url;
        this.type = type;
    }
}
