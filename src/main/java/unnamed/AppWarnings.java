/*
 * Routes warnings to Logger alone, with no user-visible message.
 */
package unnamed;

/**
 * Logs a warning that needs no toast (through Logger.log).
 */
public final class AppWarnings {
    public static void warn(String message) {
        Logger.log(message);
    }
}
