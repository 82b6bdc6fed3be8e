/*
 * Runs in the background to fetch one channel's programme listing as a JSONArray, which is empty
 * for an M3U source or when the table has no epg_listings. The refresh flag goes to fetchJson with
 * a 600000 ms (ten-minute) value, keyed by the stream id.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads a channel's programme listing from the server's EPG table. */
public final class EpgTask implements Task {
    public final MainActivity activity;
    public final ChannelInfo item;
    public final boolean refresh;

    public EpgTask(MainActivity activity, ChannelInfo item, boolean refresh) {
        this.activity = activity;
        this.item = item;
        this.refresh = refresh;
    }

    @Override
    public final Object run() throws Exception {
        AppContext app = activity.appStore;
        // M3U lists have no EPG source; their channels show no programme.
        if (!app.m3uUrl.isEmpty()) return new JSONArray();
        JSONObject table = new JSONObject(app.fetchJson("get_simple_data_table", "stream_id", item.id, refresh, 600000L));
        JSONArray listings = table.optJSONArray("epg_listings");
        // Never returns null, so EpgResultCallback can call length() directly.
        return listings == null ? new JSONArray() : listings;
    }
}
