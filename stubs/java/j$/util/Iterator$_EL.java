// Stands in for the desugar library's j$.util.Iterator$_EL: Iterator's default methods.
package j$.util;

import java.util.Iterator;
import java.util.function.Consumer;

public final class Iterator$_EL {
    public static void forEachRemaining(Iterator iterator, Consumer action) {
        iterator.forEachRemaining(action);
    }
}
