// Stands in for the track selector's parameters (minified fields: e, f = viewport width and height, g = orientation may change).
package unnamed;

public final class SelectionParameters {
    public final int e;
    public final int f;
    public final boolean g;

    public SelectionParameters(int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        this.e = viewportWidth;
        this.f = viewportHeight;
        this.g = orientationMayChange;
    }
}
