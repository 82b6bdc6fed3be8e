/*
 * Single callback that login and catalog loading call with each progress text.
 */
package unnamed;

/**
 * Receives progress texts from login and catalog loading.
 */
public interface ProgressListener {
    void onProgress(String message);
}
