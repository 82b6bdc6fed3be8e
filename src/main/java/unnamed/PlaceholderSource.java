/*
 * Implements Source without declaring any members of its own.
 */
package unnamed;

public final class PlaceholderSource implements Source {
}
