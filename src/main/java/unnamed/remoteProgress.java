/*
 * Progress listener that discards every message; remoteXtream passes it to its login and catalog
 * load.
 */
package unnamed;

public final class remoteProgress implements ProgressListener {
    @Override
    public void onProgress(String message) {
    }
}
