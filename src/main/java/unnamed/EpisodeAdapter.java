/*
 * Shows a SeriesDetailView's episodes in a list-diffing adapter that uses that view's shared
 * DiffUtil callback. Each row is a column with three children in fixed order, title, info line and
 * a thin progress bar, and binding reaches them by index 0, 1 and 2, so the order built in
 * onCreateViewHolder must not change. Watched progress comes from the view's watchedEpisodes map,
 * and a duration probed in the background fills in when an episode has no info text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.content.res.ColorStateList;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The episode list of SeriesDetailView: title, info line and watched progress per row; a click
 * plays the episode.
 */
public final class EpisodeAdapter extends ListAdapter {
    public final SeriesDetailView detailView;

    public EpisodeAdapter(SeriesDetailView detailView) {
        super(SeriesDetailView.CALLBACK);
        this.detailView = detailView;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeHelper theme = this.detailView.theme;
        LinearLayout row = this.detailView.activity.createColumn();
        row.setPadding(theme.dp(14.0f), theme.dp(6.0f), theme.dp(14.0f), theme.dp(6.0f));
        ThemeHelper.styleButton(row, true, theme.dp(8.0f));
        TextView title = theme.label("", 17.0f, -657675);
        title.setSingleLine(true);
        row.addView(title);
        TextView info = theme.label("", 13.0f, -5784140);
        info.setMaxLines(2);
        row.addView(info);
        ProgressBar progress = new ProgressBar(parent.getContext(), null, 16842872);
        // The bar runs from 0 to 1000, so progress is kept in tenths of a percent.
        progress.setMax(1000);
        progress.setProgressTintList(ColorStateList.valueOf(ColorPalette.primaryColor));
        row.addView(progress, new LinearLayout.LayoutParams(-1, theme.dp(3.0f)));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.setMargins(0, theme.dp(3.0f), 0, theme.dp(3.0f));
        row.setLayoutParams(params);
        // An anonymous holder is enough, since every bind reads the rows back from the itemView's
        // children.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup row = (ViewGroup) holder.itemView;
        ChannelInfo episode = (ChannelInfo) getItem(position);
        String number = episode.json.optString("episode_num", "");
        ((TextView) row.getChildAt(0)).setText(number.isEmpty() ? episode.name : "E" + number + " · " + episode.name);
        String info = SeriesDetails.infoOf(episode.json);
        // The key is per account and episode and is written by EpisodeTask kind 2; 0 means not
        // probed yet.
        long probed = this.detailView.appContext.prefs.getLong(EpisodeLoader.cacheKey(this.detailView.appContext, episode), 0L);
        if (info.isEmpty() && probed > 0L) {
            // Whole minutes, truncated: 2,700,000 ms reads "45 min".
            info = (probed / 60000L) + " min";
        }
        ((TextView) row.getChildAt(1)).setText(info);
        // A new listener on every bind, so a recycled row always acts on its current episode.
        row.setOnClickListener(new ClickAction(this, episode, 3));
        bindProgress(row, episode);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The "progress" payload rebinds only the bar.
        if (payloads.contains("progress")) {
            bindProgress((ViewGroup) holder.itemView, (ChannelInfo) getItem(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public final void bindProgress(ViewGroup row, ChannelInfo episode) {
        // Looks the episode up by id; with no entry the bar is INVISIBLE, which keeps its 3 dp
        // height so rows stay the same size.
        ChannelInfo saved = (ChannelInfo) this.detailView.watchedEpisodes.get(episode.id);
        ProgressBar bar = (ProgressBar) row.getChildAt(2);
        bar.setVisibility(saved == null ? View.INVISIBLE : View.VISIBLE);
        if (saved != null) {
            // Example: position 1,200,000 of 2,400,000 gives 500, a half-full bar; min caps any
            // overshoot at 1000, and a zero duration shows empty.
            bar.setProgress(saved.duration > 0L ? (int) Math.min(1000L, saved.position * 1000L / saved.duration) : 0);
        }
    }
}
