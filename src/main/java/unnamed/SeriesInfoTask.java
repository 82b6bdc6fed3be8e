/*
 * Acts as both the background job and its success callback: run fetches the series' info through
 * the app store, and accept casts that result to a JSONObject and hands it to the overview.
 */
package unnamed;

import org.json.JSONObject;

/** Loads the series' info in the background, then shows the overview with it. */
public final class SeriesInfoTask implements Task, TaskCallback {
    public final SeriesOverview view;

    public SeriesInfoTask(SeriesOverview view) {
        this.view = view;
    }

    @Override
    public final Object run() throws Exception {
        return this.view.activity.appStore.getVodInfo(this.view.series);
    }

    @Override
    public final void accept(Object result) {
        this.view.show((JSONObject) result);
    }
}
