/*
 * Derives id, name, category, extension and image once from the JSON, falling back between the
 * keys that different server lists use; only position and duration change afterwards.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One catalog item (live channel, movie, series or episode) over its server JSON.
 */
public final class ChannelInfo {
    public final String type;
    public final JSONObject json;
    public final String id;
    public final String name;
    public final String categoryId;
    public final String extension;
    public final String imageUrl;
    /** Set when the item comes from the history table. */
    public long position, duration;

    public ChannelInfo(String type, JSONObject json) {
        this.type = type;
        this.json = json;
        // Episodes carry their series' series_id too; their own id is "id".
        id = type.equals("episode") ? json.optString("id") : json.optString("stream_id", json.optString("series_id", json.optString("id")));
        name = json.optString("name", json.optString("title"));
        categoryId = json.optString("category_id");
        // Without container_extension the item is treated as mp4.
        extension = json.optString("container_extension", "mp4");
        imageUrl = json.optString("stream_icon", json.optString("cover"));
    }
}
