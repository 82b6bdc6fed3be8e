// Stands in for the hash spreader of Guava's hash-based immutable collections.
package unnamed;

public final class Hashing {
    /** Mixes the high bits of a hash code into the low ones, which a table mask keeps. */
    public static int smear(int hashCode) {
        // Mixes differently from Guava's smear, so table slots need not match the real set's.
        int mixed = hashCode * 0x9E3779B9;
        return mixed ^ (mixed >>> 16);
    }
}
