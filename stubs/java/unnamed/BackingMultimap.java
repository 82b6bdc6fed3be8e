// Stands in for Guava's map-based multimap: each key maps to a non-empty collection of its values, with the total value count kept alongside.
package unnamed;

import java.util.Map;

public class BackingMultimap {
    public final Map map;
    public int totalSize;

    public BackingMultimap(Map map) {
        this.map = map;
    }
}
