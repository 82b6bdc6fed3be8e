// Stands in for the display-cutout value; the default insets report none (null).
package unnamed;

public final class bi {
}
