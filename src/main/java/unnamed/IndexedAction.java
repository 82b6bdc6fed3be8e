/*
 * Runs an index-based callback chosen by kind, and casts the three object fields differently for
 * each kind, so the constructor arguments must match the kind used. Kind 0 starts catch-up
 * playback of the i-th programme in an EPG JSON array. Kind 1 acts on a channel shown by a
 * RecyclerAdapter, either in the favourites store or in the history table. Other kinds flip the
 * i-th checkbox of a channel list and mirror the change into a set of selected ids.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

import com.talvilor.maxplayultra.MainActivity;

import j$.util.function.IntConsumer$_CC;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IndexedAction implements IntConsumer {
    public final int kind;
    public final Object subject;
    public final Object container;
    public final Object item;

    /**
     * Shortcut constructor for kind 1; here item holds the channel and container holds the list
     * entry.
     */
    public IndexedAction(RecyclerAdapter recyclerAdapter, ChannelInfo channelInfo, ListEntry listEntry) {
        this.kind = 1;
        this.subject = recyclerAdapter;
        this.item = channelInfo;
        this.container = listEntry;
    }

    /**
     * Composes through the IntConsumer default, so this action runs first and the given one runs
     * after it with the same index.
     */
    public IntConsumer andThen(IntConsumer intConsumer) {
        int kind = this.kind;
        return IntConsumer$_CC.$default$andThen(this, intConsumer);
    }

    @Override
    public final void accept(int i) {
        switch (this.kind) {
            case 0:
                // Play a past programme from the EPG through catch-up
                MainActivity mainActivity = (MainActivity) this.subject;
                JSONArray programs = (JSONArray) this.container;
                ChannelInfo channelInfo = (ChannelInfo) this.item;
                // optJSONObject yields null for an index out of range or a non-object value, and
                // then nothing happens.
                JSONObject program = programs.optJSONObject(i);
                if (program != null) {
                    long start = program.optLong("start_timestamp");
                    long stop = program.optLong("stop_timestamp");
                    // optLong returns 0 for a missing key, so a programme without stop_timestamp
                    // falls back to end_timestamp.
                    if (stop == 0) {
                        stop = program.optLong("end_timestamp");
                    }
                    String message = "Catch-up não disponível para este programa.";
                    // Catch-up needs tv_archive equal to 1, a nonzero start, a stop after the
                    // start, and a start already in the past. The timestamps are in seconds, hence
                    // the division of currentTimeMillis by 1000.
                    if (channelInfo.json.optInt("tv_archive", 0) == 1 && start != 0 && stop > start && start < System.currentTimeMillis() / 1000) {
                        message = "Programa inválido.";
                        try {
                            // Copies the channel JSON and adds the timeshift URL and the cleaned
                            // title. The duration is passed in whole minutes, e.g. start 1000 and
                            // stop 4600 give 60.
                            JSONObject request = new JSONObject(channelInfo.json.toString()).put("direct_url", mainActivity.appStore.timeshiftUrl(channelInfo, start, (int) ((stop - start) / 60))).put("name", AppContext.cleanText(program.optString("title")));
                            mainActivity.guardedAction(channelInfo, new ActivityTask(mainActivity, request, 11));
                            return;
                        } catch (JSONException e) {
                        }
                    }
                    // Reached when catch-up is not allowed, or when building the request threw a
                    // JSONException, which leaves the invalid-programme message in place.
                    mainActivity.showToast(message);
                    return;
                }
                return;
            case 1:
                // 0 toggles the favourite, anything else removes the entry from history
                RecyclerAdapter recyclerAdapter = (RecyclerAdapter) this.subject;
                ChannelInfo selected = (ChannelInfo) this.item;
                ListEntry listEntry = (ListEntry) this.container;
                MainActivity adapterActivity = recyclerAdapter.activity;
                if (i == 0) {
                    AppContext ctx = adapterActivity.appStore;
                    ctx.database.toggleFavorite(ctx.cacheKey, selected);
                    recyclerAdapter.activity.showToast("Favorito atualizado");
                } else {
                    AppContext appContext = adapterActivity.appStore;
                    SQLiteOpenHelper store = appContext.database;
                    String session = appContext.cacheKey;
                    synchronized (store) {
                        store.getWritableDatabase().delete("history", "session=? AND kind=? AND id=?", new String[]{session, selected.type, selected.id});
                    }
                    // Removes the entry from a copy rather than from items. It then hands the old
                    // list, the new list, a diff callback and the bumped counter to a
                    // ListUpdateTask on the app executor.
                    ArrayList updatedItems = new ArrayList(recyclerAdapter.items);
                    updatedItems.remove(listEntry);
                    ListDiffCallback diffCallback = new ListDiffCallback(recyclerAdapter.items, updatedItems);
                    int generation = recyclerAdapter.counter + 1;
                    recyclerAdapter.counter = generation;
                    List currentItems = recyclerAdapter.items;
                    recyclerAdapter.activity.appStore.executor.execute(new ListUpdateTask(recyclerAdapter, false, currentItems, updatedItems, generation, diffCallback));
                }
                return;
            default:
                // checked and channels share indexes. Flipping checked[i] adds the i-th channel id
                // to selectedIds when the box becomes checked and removes it when the box is
                // cleared.
                boolean[] checked = (boolean[]) this.subject;
                HashSet selectedIds = (HashSet) this.container;
                List channels = (List) this.item;
                boolean wasChecked = checked[i];
                checked[i] = !wasChecked;
                String id = ((ChannelItem) channels.get(i)).id;
                if (!wasChecked) {
                    selectedIds.add(id);
                    return;
                } else {
                    selectedIds.remove(id);
                    return;
                }
        }
    }

    public IndexedAction(Object subject, Object container, Object item, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.container = container;
        this.item = item;
    }
}
