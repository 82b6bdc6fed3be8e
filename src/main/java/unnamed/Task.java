/*
 * A one-method contract, so a lambda or a small class can supply the work.
 */
package unnamed;

/**
 * Background work for MainActivity.runAsync; its result goes to the result callback.
 */
public interface Task {
    Object run() throws Exception;
}
