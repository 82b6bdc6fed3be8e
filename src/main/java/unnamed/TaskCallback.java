/*
 * Implementations cast result themselves, since values and messages both arrive as Object.
 */
package unnamed;

/**
 * Receives a task's result, or its error message, on the main thread.
 */
public interface TaskCallback {
    void accept(Object result);
}
