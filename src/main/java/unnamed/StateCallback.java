/*
 * Serves as both the background task and its main-thread callback, so one object carries the
 * settings screen through the eviction and its follow-up.
 */
package unnamed;

/** Settings background steps: kind 0 clears the response cache (task), 1 reports it, 2 ends a refresh on home. */
public final class StateCallback implements Task, TaskCallback {
    public final SettingsScreen host;
    public final int kind;

    public StateCallback(SettingsScreen host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object run() {
        host.state.database.evict(host.state.cacheKey);
        return true;
    }

    @Override
    public void accept(Object result) {
        // run ignores kind; here only 1 toasts, and every other kind, 0 included, goes home.
        if (kind == 1) host.activity.showToast(host.activity.localize("Cache limpo."));
        else host.activity.showHome();
    }
}
