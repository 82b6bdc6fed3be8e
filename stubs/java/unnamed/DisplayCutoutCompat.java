// Stands in for androidx.core's DisplayCutoutCompat; the default insets report none (null).
package unnamed;

/**
 * Has no members, unlike androidx's DisplayCutoutCompat, which reports a cutout's safe insets.
 */
public final class DisplayCutoutCompat {
}
