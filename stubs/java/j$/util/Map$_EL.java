// Stands in for the desugar library's j$.util.Map$_EL: Map's default methods.
package j$.util;

import java.util.Map;

public final class Map$_EL {
    public static Object getOrDefault(Map map, Object key, Object defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }
}
