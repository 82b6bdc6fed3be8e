// Stands in for the desugar library's j$.util.DesugarCollections.
package j$.util;

import java.util.Collections;
import java.util.List;

public final class DesugarCollections {
    public static <T> List<T> unmodifiableList(List<? extends T> list) {
        return Collections.unmodifiableList(list);
    }
}
