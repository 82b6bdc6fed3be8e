// Stands in for the desugar library's j$.util.Collection$_EL: Collection's default methods.
package j$.util;

import java.util.Collection;
import java.util.stream.Stream;

public final class Collection$_EL {
    public static Stream stream(Collection collection) {
        return collection.stream();
    }
}
