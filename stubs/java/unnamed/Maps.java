// Stands in for the hash-map sizing helper of Guava's Maps.
package unnamed;

public final class Maps {
    /** A HashMap/HashSet capacity that holds expectedSize entries without resizing (load factor 0.75). */
    public static int capacity(int expectedSize) {
        // Guava gives expectedSize / 0.75 + 1 (5 for 3, here 4) and rejects negatives.
        return expectedSize < 3 ? expectedSize + 1 : (int) Math.ceil(expectedSize / 0.75);
    }
}
