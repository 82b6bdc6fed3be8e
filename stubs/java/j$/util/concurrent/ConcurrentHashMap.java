// Stands in for the desugar library's j$.util.concurrent.ConcurrentHashMap.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
