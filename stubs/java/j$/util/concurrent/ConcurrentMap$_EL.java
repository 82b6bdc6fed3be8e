// Stands in for the desugar library's j$.util.concurrent.ConcurrentMap$_EL: ConcurrentMap's default methods.
package j$.util.concurrent;

import java.util.concurrent.ConcurrentMap;

public final class ConcurrentMap$_EL {
    public static Object getOrDefault(ConcurrentMap map, Object key, Object defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }
}
