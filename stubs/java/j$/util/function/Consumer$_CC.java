// Stands in for the desugar library's j$.util.function.Consumer$_CC: Consumer's default andThen.
package j$.util.function;

import java.util.function.Consumer;

public final class Consumer$_CC {
    public static Consumer $default$andThen(Consumer first, Consumer next) {
        java.util.Objects.requireNonNull(next);
        return value -> {
            first.accept(value);
            next.accept(value);
        };
    }
}
