// Stands in for the desugar library's j$.util.List$_EL: List's default methods.
package j$.util;

import java.util.Comparator;
import java.util.List;

public final class List$_EL {
    public static void sort(List list, Comparator comparator) {
        list.sort(comparator);
    }
}
