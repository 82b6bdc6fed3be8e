// Stands in for androidx.core's Insets; e, the empty insets (Insets.NONE), is the only value these files use.
package unnamed;

public final class st {
    public static final st e = new st();
}
