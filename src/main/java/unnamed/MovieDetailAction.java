/*
 * Drives the movie detail screen from one class, with kind choosing the role. A kind 0 instance
 * receives the JSON in accept, replaces the loading label with a body row, keeps itself as
 * activity.onResumeAction and builds the poster, metadata and buttons. Each button holds a fresh
 * instance of kind 1, 2 or 3. Kinds 1 and 2 pass through guardedAction into kinds 4 and 5, which
 * start playback, and kind 3 updates the favourite button found by its tag.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The movie detail. kind 0 receives get_vod_info and (re)builds the screen below the header,
 * again on every return to it, so a resume offer appears after playback; kind 1 plays from the
 * start, kind 2 resumes (both through guardedAction, then kinds 4 and 5 play), kind 3 toggles
 * the favourite.
 */
public final class MovieDetailAction implements TaskCallback, Runnable {
    public final MainActivity activity;
    public final LabelView loading;
    public final ChannelInfo item;
    public final int kind;
    public JSONObject data;
    public LinearLayout body;

    public MovieDetailAction(MainActivity activity, LabelView loading, ChannelInfo item, int kind) {
        this.activity = activity;
        this.loading = loading;
        this.item = item;
        this.kind = kind;
    }

    /** The item's history entry (with its saved position), or null. */
    public static ChannelInfo savedEntry(MainActivity activity, ChannelInfo item) {
        // Scans the session's history of the item's type and returns the first entry with the same
        // id.
        for (ChannelInfo entry : activity.appStore.database.listByType(activity.appStore.cacheKey, item.type, false)) {
            if (entry.id.equals(item.id)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final void accept(Object result) {
        this.data = (JSONObject) result;
        this.activity.contentLayout.removeView(this.loading);
        this.body = this.activity.createRow();
        this.body.setGravity(48);
        // Full width, zero height and weight 1, so the body takes the space left in contentLayout.
        this.activity.contentLayout.addView(this.body, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.activity.onResumeAction = this;
        // Kind 0 reaches the build in run by passing every case of the switch.
        run();
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ChannelInfo saved = savedEntry(activity, this.item);
        switch (this.kind) {
            case 1:
            case 2:
                // Through guardedAction, so locked items still ask for the PIN.
                activity.guardedAction(this.item, new MovieDetailAction(activity, null, this.item, this.kind + 3));
                return;
            case 3: {
                activity.appStore.database.toggleFavorite(activity.appStore.cacheKey, this.item);
                boolean favorite = activity.appStore.database.isFavorite(activity.appStore.cacheKey, this.item);
                // Needs the screen built by the kind 0 instance, whose favourite button carries
                // this tag.
                Button button = (Button) activity.contentLayout.findViewWithTag("detail-favorite");
                button.setSelected(favorite);
                button.setText(favorite ? "Favoritado" : "Favorito");
                return;
            }
            case 4:
            case 5:
                // Only kind 5 with a history entry uses that entry's saved position; kind 4, or a
                // missing entry, starts at 0.
                activity.play(this.item, this.kind == 5 && saved != null ? saved.position : 0L, false);
                return;
        }
        // Kind 0, and any kind outside 1 to 5, reaches the full build. It needs the body and data
        // set by accept.
        ThemeHelper theme = new ThemeHelper(activity);
        // Cleared first, so a rebuild does not stack a second copy of the views.
        this.body.removeAllViews();
        JSONObject info = this.data.optJSONObject("info");
        if (info == null) {
            info = new JSONObject();
        }
        ImageView poster = new ImageView(activity);
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.body.addView(poster, new LinearLayout.LayoutParams(theme.dp(180.0f), theme.dp(260.0f)));
        String posterUrl = SeriesDetails.firstString(info, "movie_image", "cover_big");
        // Falls back to the item's own image when the info has neither key. If both are empty, no
        // image is loaded.
        posterUrl = posterUrl.isEmpty() ? this.item.imageUrl : posterUrl;
        if (!posterUrl.isEmpty()) {
            Glide.with(activity.getApplicationContext()).load(posterUrl).into(poster);
        }
        LinearLayout column = activity.createColumn();
        column.setPadding(theme.dp(24.0f), theme.dp(10.0f), 0, 0);
        this.body.addView(column, new LinearLayout.LayoutParams(0, -1, 1.0f));
        ArrayList parts = new ArrayList();
        String year = SeriesDetails.firstString(info, "releasedate", "releaseDate", "year");
        // Only the first four characters are kept, so "2019-05-03" becomes "2019"; shorter values
        // are dropped.
        if (year.length() >= 4) {
            parts.add(year.substring(0, 4));
        }
        for (String key : new String[]{"genre", "rating", "duration"}) {
            String value = SeriesDetails.firstString(info, key);
            if (!value.isEmpty()) {
                // With every field present, the line reads like "2019   |   Drama   |   ★ 7.5   |
                // 01:50:00". A missing field leaves no gap.
                parts.add(key.equals("rating") ? "★ " + value : value);
            }
        }
        column.addView(theme.label(TextUtils.join("   |   ", parts), 16.0f, -5784140));
        LabelView plot = theme.label(SeriesDetails.firstString(info, "plot", "description"), 16.0f, -657675);
        plot.setMaxLines(8);
        plot.setPadding(0, theme.dp(8.0f), 0, theme.dp(14.0f));
        column.addView(plot);
        LinearLayout buttons = activity.createRow();
        column.addView(buttons, new LinearLayout.LayoutParams(-1, theme.dp(46.0f)));
        ArrayList views = new ArrayList();
        // Resume is offered for a started movie not yet watched to the end.
        if (saved != null && saved.position > 0L && !CatalogRules.isWatched(saved.position, saved.duration)) {
            views.add(theme.createButton("Continuar", "play", new MovieDetailAction(activity, null, this.item, 2)));
        }
        views.add(theme.createButton("Assistir", "play", new MovieDetailAction(activity, null, this.item, 1)));
        boolean favorite = activity.appStore.database.isFavorite(activity.appStore.cacheKey, this.item);
        Button favoriteButton = theme.createButton(favorite ? "Favoritado" : "Favorito", "heart", new MovieDetailAction(activity, null, this.item, 3));
        favoriteButton.setSelected(favorite);
        favoriteButton.setTag("detail-favorite");
        views.add(favoriteButton);
        for (Object view : views) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(theme.dp(200.0f), -1);
            params.rightMargin = theme.dp(14.0f);
            buttons.addView((Button) view, params);
        }
        ((Button) views.get(0)).requestFocus();
    }
}
