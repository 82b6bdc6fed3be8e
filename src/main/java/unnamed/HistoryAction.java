/*
 * Runs one history-tab request against app.database for the current session key. Kind 4 deletes
 * that session's history rows and empties the list; any other kind maps to a type filter and
 * submits the matching entries to the adapter.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;

/**
 * The history tabs: 0 continue watching, 1 movies, 2 series (their episodes), 3 recent channels;
 * 4 clears the history.
 */
public final class HistoryAction implements Runnable {
    public final MainActivity activity;
    public final RecyclerAdapter adapter;
    public final int kind;

    public HistoryAction(MainActivity activity, RecyclerAdapter adapter, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppContext app = activity.appStore;
        if (kind == 4) {
            // Locked on the shared database object, so the delete does not interleave with other
            // code that synchronizes on it.
            synchronized (app.database) {
                app.database.getWritableDatabase().delete("history", "session=?", new String[]{app.cacheKey});
            }
            adapter.submitList(new ArrayList<>());
            activity.showToast("Histórico limpo");
            return;
        }
        // For example, kind 2 becomes "episode". Kind 0 passes no type and is the only kind that
        // sets listByType's last argument to true.
        String type = kind == 0 ? null : kind == 1 ? "movie" : kind == 2 ? "episode" : "live";
        adapter.submitList(app.database.listByType(app.cacheKey, type, kind == 0));
    }
}
