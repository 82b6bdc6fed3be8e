/*
 * A background Task that reloads the catalog while also acting as its progress listener. Each
 * progress text is posted to the main thread for the settings label.
 */
package unnamed;

/** Sistema's refresh: reloads the whole catalog, bypassing the cache, with progress in the label. */
public final class ProgressCallback implements Task, ProgressListener {
    public final SettingsScreen host;
    public final LabelView label;

    public ProgressCallback(SettingsScreen host, LabelView label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public Object run() throws Exception {
        // The catalog load reports through this object's onProgress; the true result is returned
        // only when it finishes without throwing.
        host.state.loadCatalog(true, this);
        return true;
    }

    @Override
    public void onProgress(String message) {
        // The progress is posted to the main-thread handler rather than written to the label
        // directly.
        host.activity.handler.post(new ResultRunnable(label, message, 3));
    }
}
