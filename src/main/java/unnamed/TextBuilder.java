/*
 * Whatever the builder already holds stays in front of the two parts.
 */
package unnamed;

/**
 * Appends the given parts and returns the text.
 */
public final class TextBuilder {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
