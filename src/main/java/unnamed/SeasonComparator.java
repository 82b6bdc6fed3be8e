/*
 * Compares season keys as trimmed longs, so " 3 " reads as 3 and "2" sorts before "10"; a key that
 * doesn't parse counts as Long.MAX_VALUE, tying with other such keys after all numeric ones.
 */
package unnamed;

import java.util.Comparator;

/** Orders season keys by their number ("2" before "10"); keys that are not numbers come last. */
public final class SeasonComparator implements Comparator<String> {
    public SeasonComparator(int kind) {
    }

    @Override
    public final int compare(String a, String b) {
        return Long.compare(number(a), number(b));
    }

    public static long number(String key) {
        try {
            return Long.parseLong(key.trim());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
