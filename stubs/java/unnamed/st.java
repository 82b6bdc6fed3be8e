// Stands in for the insets value type; e, the empty insets, is the only value these files use.
package unnamed;

public final class st {
    public static final st e = new st();
}
