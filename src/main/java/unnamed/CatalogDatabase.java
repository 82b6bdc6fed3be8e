/*
 * Three tables are each keyed by session first, so one database serves several accounts without
 * mixing them. cache holds raw request bodies with their save time, history holds one row per item
 * with playback progress, and favorites holds one row per item. Writes are synchronized on the
 * helper, and reads rebuild ChannelInfo objects from the stored JSON. SQLiteOpenHelper calls
 * onCreate or onUpgrade on first open, according to the version passed in.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ultra.db: the response cache and the user's library (history with position and duration,
 * favourites), each row under the session key it belongs to.
 */
public final class CatalogDatabase extends SQLiteOpenHelper {

    public CatalogDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key (session, request) lets putCached's CONFLICT_REPLACE overwrite the
        // previous body of the same request.
        db.execSQL("CREATE TABLE cache (session TEXT NOT NULL, request TEXT NOT NULL, body TEXT NOT NULL,"
                + " saved_at INTEGER NOT NULL, PRIMARY KEY (session, request))");
        // There is one row per (session, kind, id): saving progress again replaces it and moves
        // updated_at, which orders listByType.
        db.execSQL("CREATE TABLE history (session TEXT NOT NULL, kind TEXT NOT NULL, id TEXT NOT NULL,"
                + " json TEXT NOT NULL, position INTEGER NOT NULL, duration INTEGER NOT NULL,"
                + " updated_at INTEGER NOT NULL, PRIMARY KEY (session, kind, id))");
        db.execSQL("CREATE TABLE favorites (session TEXT NOT NULL, kind TEXT NOT NULL, id TEXT NOT NULL,"
                + " json TEXT NOT NULL, added_at INTEGER NOT NULL, PRIMARY KEY (session, kind, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables, history and favorites included, and recreates
        // them empty.
        db.execSQL("DROP TABLE IF EXISTS cache");
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS favorites");
        onCreate(db);
    }

    /**
     * The cached body, or null when missing or older than maxAgeMs; a negative age never expires.
     */
    public final String getCached(long maxAgeMs, String session, String request) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT body, saved_at FROM cache WHERE session=? AND request=?",
                new String[]{session, request})) {
            if (!c.moveToFirst()) return null;
            // Example: maxAgeMs 3600000 with a row saved two hours ago gives 7200000 > 3600000, so
            // the result is null; the body is read only after the age test.
            if (maxAgeMs >= 0 && System.currentTimeMillis() - c.getLong(1) > maxAgeMs) return null;
            return c.getString(0);
        }
    }

    public final synchronized void putCached(String session, String request, String body) {
        ContentValues values = new ContentValues();
        values.put("session", session);
        values.put("request", request);
        values.put("body", body);
        values.put("saved_at", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Drops the session's cached responses; its library stays.
     */
    public final synchronized void evict(String session) {
        getWritableDatabase().delete("cache", "session=?", new String[]{session});
    }

    /**
     * Keeps one text per session (the request name "saved").
     */
    public final void save(String session, String value) {
        // Stored as a cache row, so evict on the session removes it too, and getCached with a
        // negative age reads it back.
        putCached(session, "saved", value);
    }

    /** The key and JSON columns of an item's history or favourites row. */
    private static ContentValues itemValues(String session, ChannelInfo item) {
        ContentValues values = new ContentValues();
        values.put("session", session);
        values.put("kind", item.type);
        values.put("id", item.id);
        values.put("json", item.json.toString());
        return values;
    }

    public final synchronized void saveProgress(String session, ChannelInfo item, long position, long duration) {
        ContentValues values = itemValues(session, item);
        values.put("position", Math.max(0L, position));
        values.put("duration", Math.max(0L, duration));
        values.put("updated_at", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final boolean isFavorite(String session, ChannelInfo item) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM favorites WHERE session=? AND kind=? AND id=?",
                new String[]{session, item.type, item.id})) {
            return c.moveToFirst();
        }
    }

    public final synchronized void toggleFavorite(String session, ChannelInfo item) {
        String[] args = {session, item.type, item.id};
        // delete returns the number of rows removed. More than 0 means the item was a favourite
        // and is now removed; 0 means it was not, so it is added.
        if (getWritableDatabase().delete("favorites", "session=? AND kind=? AND id=?", args) > 0) return;
        ContentValues values = itemValues(session, item);
        values.put("added_at", System.currentTimeMillis());
        getWritableDatabase().insert("favorites", null, values);
    }

    /**
     * The session's history, newest first, of one type (null: every type); with inProgressOnly
     * only the movies and episodes started and not run to their end.
     */
    public final ArrayList<ChannelInfo> listByType(String session, String type, boolean inProgressOnly) {
        ArrayList<ChannelInfo> items = new ArrayList<>();
        String where = "session=?" + (type == null ? "" : " AND kind=?");
        String[] args = type == null ? new String[]{session} : new String[]{session, type};
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT kind, json, position, duration FROM history WHERE " + where + " ORDER BY updated_at DESC", args)) {
            while (c.moveToNext()) {
                try {
                    // The stored kind, not a JSON field, gives the ChannelInfo its type, so the id
                    // is derived the same way as when the row was saved.
                    ChannelInfo item = new ChannelInfo(c.getString(0), new JSONObject(c.getString(1)));
                    item.position = c.getLong(2);
                    item.duration = c.getLong(3);
                    // Example: position 50 of 100 is kept, while 96 of 100 counts as watched and
                    // is dropped; live rows and position 0 are always dropped in this mode.
                    if (!inProgressOnly || !item.type.equals("live") && item.position > 0 && !CatalogRules.isWatched(item.position, item.duration))
                        items.add(item);
                } catch (JSONException skipped) {
                }
            }
        }
        return items;
    }
}
