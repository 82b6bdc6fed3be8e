// Stands in for the desugar library's j$.util.function.IntConsumer$_CC: IntConsumer's default andThen.
package j$.util.function;

import java.util.function.IntConsumer;

public final class IntConsumer$_CC {
    public static IntConsumer $default$andThen(IntConsumer first, IntConsumer next) {
        java.util.Objects.requireNonNull(next);
        return value -> {
            first.accept(value);
            next.accept(value);
        };
    }
}
