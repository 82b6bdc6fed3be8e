/*
 * Builds the series overview into the activity's content area from a get_series_info answer: show
 * clears the area, parses the answer through SeriesDetails, lays out poster, a meta line, plot and
 * buttons, and fills a related list from the already loaded catalogue. The favourite button's
 * label and selection are reread from the database on each updateFavoriteButton call, which
 * SeriesOverviewAction also makes after toggling or on return.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import j$.util.concurrent.ConcurrentMap$_EL;

import org.json.JSONObject;

/**
 * The series overview: poster, year, genre, rating, season count and plot from get_series_info,
 * a button to the seasons and episodes screen, the favourite button and more series of the same
 * category.
 */
public final class SeriesOverview {
    public final MainActivity activity;
    public final ThemeHelper theme;
    public final ChannelInfo series;
    /**
     * Stays null until show runs; updateFavoriteButton checks for that.
     */
    public Button favoriteButton;
    /**
     * Null when the category has no other visible series, since the list is then never created.
     */
    public RecyclerView related;

    public SeriesOverview(MainActivity activity, ChannelInfo series) {
        this.activity = activity;
        this.series = series;
        this.theme = new ThemeHelper(activity);
    }

    public final void show(JSONObject data) {
        MainActivity activity = this.activity;
        ThemeHelper theme = this.theme;
        // The series' own image becomes the poster fallback when the answer has neither cover nor
        // movie_image.
        SeriesDetails details = new SeriesDetails(data, this.series.name, this.series.id, "", this.series.imageUrl);
        // Clears the whole content area first, so calling show again replaces the page rather than
        // adding a second one.
        activity.contentLayout.removeAllViews();
        activity.addSubHeader(this.series.name);
        LinearLayout row = activity.createRow();
        row.setGravity(48);
        row.setPadding(theme.dp(10.0f), theme.dp(14.0f), theme.dp(10.0f), 0);
        activity.contentLayout.addView(row, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        ImageView poster = new ImageView(activity);
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(poster, new LinearLayout.LayoutParams(theme.dp(180.0f), theme.dp(260.0f)));
        if (!details.posterUrl.isEmpty()) {
            Glide.with(activity.getApplicationContext()).load(details.posterUrl).into(poster);
        }
        LinearLayout column = activity.createColumn();
        column.setPadding(theme.dp(24.0f), 0, 0, 0);
        row.addView(column, new LinearLayout.LayoutParams(0, -1, 1.0f));
        ArrayList parts = new ArrayList();
        String year = SeriesDetails.firstString(details.info, "releaseDate", "releasedate", "year");
        // Only the first four characters are kept, so "2019-05-03" gives "2019"; shorter text is
        // dropped.
        if (year.length() >= 4) {
            parts.add(year.substring(0, 4));
        }
        String genre = SeriesDetails.firstString(details.info, "genre");
        if (!genre.isEmpty()) {
            parts.add(genre);
        }
        String rating = SeriesDetails.firstString(details.info, "rating");
        if (!rating.isEmpty()) {
            parts.add("★ " + rating);
        }
        // Always added, even for zero seasons: 1 gives "1 Temporada", while 0 or 3 give "0
        // Temporadas" or "3 Temporadas".
        parts.add(details.seasons.size() + (details.seasons.size() == 1 ? " Temporada" : " Temporadas"));
        column.addView(theme.label(TextUtils.join("   |   ", parts), 16.0f, -5784140));
        LabelView plot = theme.label(SeriesDetails.firstString(details.info, "plot", "description"), 16.0f, -657675);
        plot.setMaxLines(6);
        plot.setPadding(0, theme.dp(8.0f), 0, theme.dp(12.0f));
        column.addView(plot);
        LinearLayout buttons = activity.createRow();
        column.addView(buttons, new LinearLayout.LayoutParams(-1, theme.dp(46.0f)));
        Button open = theme.createButton("Temporadas e episódios", "play", new TaskRunnable(activity, this.series, data, 1));
        buttons.addView(open, new LinearLayout.LayoutParams(theme.dp(260.0f), -1));
        this.favoriteButton = theme.createButton("Favorito", "heart", new SeriesOverviewAction(this, 2));
        LinearLayout.LayoutParams favoriteParams = new LinearLayout.LayoutParams(theme.dp(170.0f), -1);
        favoriteParams.leftMargin = theme.dp(14.0f);
        buttons.addView(this.favoriteButton, favoriteParams);
        // Run once here so the button shows the stored favourite state from the start.
        updateFavoriteButton();
        ButtonListAdapter adapter = new ButtonListAdapter(this, 1);
        adapter.items = new ArrayList();
        // Reads the loaded series list, empty when none is loaded, keeping up to 30 others of the
        // same category that are not this series and not hidden; once 30 are in, the loop still
        // runs over the rest but adds nothing.
        for (ChannelInfo other : (List<ChannelInfo>) ConcurrentMap$_EL.getOrDefault(activity.appStore.streamsByKind, "series", Collections.EMPTY_LIST)) {
            if (other.categoryId.equals(this.series.categoryId) && !other.id.equals(this.series.id) && !activity.appStore.isHidden(other) && adapter.items.size() < 30) {
                adapter.items.add(other);
            }
        }
        if (!adapter.items.isEmpty()) {
            column.addView(theme.label("MAIS SÉRIES", 14.0f, -5784140), new LinearLayout.LayoutParams(-1, theme.dp(34.0f)));
            this.related = new RecyclerView(activity);
            this.related.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            this.related.setAdapter(adapter);
            column.addView(this.related, new LinearLayout.LayoutParams(theme.dp(440.0f), 0, 1.0f));
        }
        // Focus starts on the seasons button, after all views exist.
        open.requestFocus();
    }

    public final void updateFavoriteButton() {
        if (this.favoriteButton != null) {
            // Reads the favourite state fresh from the database under the current cache key on
            // each call, so the button follows changes made elsewhere.
            boolean favorite = this.activity.appStore.database.isFavorite(this.activity.appStore.cacheKey, this.series);
            this.favoriteButton.setSelected(favorite);
            this.favoriteButton.setText(favorite ? "Favoritado" : "Favorito");
        }
    }
}
