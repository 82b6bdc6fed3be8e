// Stands in for the compiler's string-concatenation helper.
package unnamed;

public final class StringConcat {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
