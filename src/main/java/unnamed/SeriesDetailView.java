/*
 * Builds and drives a series detail screen inside the activity's content layout. build() turns the
 * parsed season and episode JSON into per-season lists and one flat list, then lays out two parts:
 * a header with backdrop, poster, metadata, plot and play/resume/favorite buttons, and a lower
 * area with a season list beside an episode list. Saved progress from the app database decides
 * which episode can be resumed; refresh() reloads it after playback changes. Switching season
 * stores the old list's scroll state, and prefetchVisible() queues background loads for visible
 * episodes that still lack info.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvilor.maxplayultra.MainActivity;

import j$.util.Collection$_EL;
import j$.util.Map$_EL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * One instance serves one series. Its view fields stay null until build() assigns them, so every
 * update method here needs build() to have run first.
 */
public final class SeriesDetailView {
    public static final SeriesCallback CALLBACK = new SeriesCallback(1);
    public final MainActivity activity;
    public final AppContext appContext;
    public final ThemeHelper theme;
    public final ChannelInfo series;
    /**
     * Must be set before build() runs; refresh() returns early while it is still null.
     */
    public SeriesDetails details;
    public boolean prefetchEnabled = true;
    /**
     * Episode ids already queued by prefetchVisible(). HashSet.add returns false for an id already
     * present, so each episode is queued at most once for the life of this view.
     */
    public final HashSet requestedIds = new HashSet();
    public RecyclerView seasonList;
    public RecyclerView episodeList;
    public LabelView episodesTitle;
    public LabelView emptyLabel;
    public Button playButton;
    public Button resumeButton;
    public Button favoriteButton;
    public ProgressBar resumeProgress;
    public FrameLayout header;
    /**
     * Empty means no season has been shown yet; selectSeason() saves scroll state only when this
     * is non-empty.
     */
    public String currentSeason = "";
    public String currentEpisodeId = "";
    public ChannelInfo resumeEpisode;
    public LabelView loadingText;
    /**
     * A LinkedHashMap keeps seasons in the order build() reads them from details.seasons.
     */
    public final LinkedHashMap seasonEpisodes = new LinkedHashMap();
    /**
     * Every episode of every season, in season order. loadProgress(), refresh() and playEpisode()
     * all read it.
     */
    public final ArrayList allEpisodes = new ArrayList();
    /**
     * Saved progress entries for this series, keyed by episode id; a later entry with the same id
     * replaces an earlier one.
     */
    public final HashMap watchedEpisodes = new HashMap();
    /**
     * Layout manager state per season, written when the user leaves a season.
     */
    public final HashMap savedScrollStates = new HashMap();
    public final EpisodeAdapter episodeAdapter = new EpisodeAdapter(this);
    public final ButtonListAdapter seasonAdapter = new ButtonListAdapter(this, 0);

    public SeriesDetailView(MainActivity activity, ChannelInfo channelInfo) {
        this.activity = activity;
        this.appContext = activity.appStore;
        this.series = channelInfo;
        this.theme = new ThemeHelper(activity);
    }

    /**
     * The first string is the label and the second names the 24dp icon drawn at the left. The
     * button comes from the theme and then gets fixed padding, a 19dp text size, a single line and
     * a 10dp styled background.
     */
    public final Button createActionButton(String str, String str2, Runnable runnable) {
        Button button = this.theme.createButton(str, null, runnable);
        button.setPadding(this.theme.dp(20.0f), 0, this.theme.dp(15.0f), 0);
        button.setTextSize(0, this.theme.dp(19.0f));
        button.setSingleLine(true);
        button.setCompoundDrawables(new ButtonIcon(this.theme.dp(24.0f), -657675, str2), null, null, null);
        ThemeHelper.styleButton(button, false, this.theme.dp(10.0f));
        return button;
    }

    public final void build() {
        List arrayList;
        // Each season listed in details.seasons needs an entry in details.episodes, because that
        // list is iterated directly. Every JSON object is wrapped once, and the same object goes
        // into both the season's list and allEpisodes.
        Iterator it = this.details.seasons.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            arrayList = new ArrayList();
            for (JSONObject jSONObject : (List<JSONObject>) this.details.episodes.get(str)) {
                ChannelInfo channelInfo = new ChannelInfo("episode", jSONObject);
                arrayList.add(channelInfo);
                this.allEpisodes.add(channelInfo);
            }
            this.seasonEpisodes.put(str, arrayList);
        }
        MainActivity activity = this.activity;
        // Clears the content layout so this screen replaces whatever the activity showed before.
        activity.contentLayout.removeAllViews();
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        FrameLayout frameLayout = new FrameLayout(activity);
        this.header = frameLayout;
        // The header is 49% of the screen height; place() computes the same figure again, so the
        // two must change together. On a 1080 pixel high screen that is round(529.2) = 529.
        activity.contentLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, Math.round(((float) heightPixels) * 0.49f)));
        // The backdrop is added only when a URL exists. It spans 79% of the screen width and the
        // full header height.
        if (!this.details.backdropUrl.isEmpty()) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.header.addView(imageView, new FrameLayout.LayoutParams(Math.round(((float) widthPixels) * 0.79f), -1, 5));
            Glide.with(activity.getApplicationContext()).load(this.details.backdropUrl).into(imageView);
        }
        // Both gradient overlays are added after the backdrop, so they draw over it. Adding them
        // first would put the image on top of the shading.
        View view2 = new View(activity);
        view2.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-16643320, -318633208, -1744759792, 537007120}));
        this.header.addView(view2, new FrameLayout.LayoutParams(-1, -1));
        View view3 = new View(activity);
        view3.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 536872709, -536868602}));
        this.header.addView(view3, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout frameLayout2 = this.header;
        TitlePanel titlePanel = new TitlePanel(activity);
        // Each place() call takes fractions: left and width of the screen width, top and height of
        // the header height.
        place(frameLayout2, titlePanel, 0.038f, 0.038f, 0.166f, 0.155f);
        DetailAction homeAction = new DetailAction(this, 6);
        View homeButton = this.theme.createButton("Início", "home", homeAction);
        View backButton = this.theme.createButton("Voltar", "back", new ActivityAction(activity, 0));
        place(this.header, homeButton, 0.78f, 0.045f, 0.092f, 0.14f);
        place(this.header, backButton, 0.881f, 0.045f, 0.092f, 0.14f);
        ImageView imageView2 = new ImageView(activity);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2.setBackground(new RoundedBackground(false, this.theme.dp(10.0f), false));
        imageView2.setClipToOutline(true);
        place(this.header, imageView2, 0.038f, 0.224f, 0.165f, 0.729f);
        RequestBuilder request = Glide.with(activity.getApplicationContext()).load(this.details.posterUrl).fitCenter();
        request.into(imageView2);
        LabelView titleLabel = this.theme.label(this.series.name, 36.0f, -657675);
        titleLabel.setTypeface(null, 1);
        place(this.header, titleLabel, 0.229f, 0.256f, 0.53f, 0.139f);
        ViewGroup infoRow = activity.createRow();
        // An empty result from the listed keys skips the rating badge, and the info text then
        // starts at the row's left edge.
        String rating = SeriesDetails.firstString(this.details.info, "age_rating", "certification", "mpaa");
        if (!rating.isEmpty()) {
            LabelView ratingLabel = this.theme.label(rating, 17.0f, -657675);
            ratingLabel.setGravity(17);
            ratingLabel.setPadding(this.theme.dp(7.0f), 0, this.theme.dp(7.0f), 0);
            ratingLabel.setBackground(ColorPalette.roundedBackground(this.theme.dp(4.0f), -16741525, -16722012));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, this.theme.dp(26.0f));
            layoutParams.rightMargin = this.theme.dp(14.0f);
            infoRow.addView(ratingLabel, layoutParams);
        }
        ArrayList infoParts = new ArrayList();
        String value = SeriesDetails.firstString(this.details.info, "releaseDate", "releasedate", "year");
        // Only a four-digit prefix counts as a year: "2019-05-01" gives "2019", while "n/a" or
        // "19" adds nothing.
        if (value.length() >= 4) {
            String substring = value.substring(0, 4);
            if (substring.matches("\\d{4}")) {
                infoParts.add(substring);
            }
        }
        value = SeriesDetails.firstString(this.details.info, "genre");
        if (!value.isEmpty()) {
            infoParts.add(value);
        }
        // The count and its word are joined with no separator. Three seasons give "3 Temporadas"
        // and one gives "1 Temporada".
        if (!this.details.seasons.isEmpty()) {
            ArrayList countParts = new ArrayList();
            countParts.add(this.details.seasons.size());
            countParts.add(this.details.seasons.size() == 1 ? " Temporada" : " Temporadas");
            infoParts.add(TextUtils.join("", countParts));
        }
        // Non-empty parts are joined with padded bars, so a year, a genre and two seasons read
        // "2019   |   Drama   |   2 Temporadas". Weight 1 lets the label fill the width left after
        // the badge.
        infoRow.addView(this.theme.label(TextUtils.join("   |   ", infoParts), 17.0f, -5784140), new LinearLayout.LayoutParams(0, -1, 1.0f));
        place(this.header, infoRow, 0.229f, 0.412f, 0.55f, 0.068f);
        String plot = SeriesDetails.firstString(this.details.info, "plot", "description");
        ScrollView scrollView = new ScrollView(activity);
        // The scroll view and the plot label are made non-focusable. Remote-control focus then
        // moves between the buttons and lists and never stops on the plot text.
        scrollView.setFillViewport(false);
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        scrollView.setDescendantFocusability(393216);
        scrollView.setVerticalScrollBarEnabled(false);
        LabelView plotLabel = this.theme.label(plot, 17.0f, -657675);
        plotLabel.setFocusable(false);
        plotLabel.setTextIsSelectable(false);
        plotLabel.setMaxLines(Integer.MAX_VALUE);
        plotLabel.setEllipsize(null);
        plotLabel.setGravity(48);
        plotLabel.setLineSpacing((float) this.theme.dp(3.0f), 1.0f);
        scrollView.addView(plotLabel, new FrameLayout.LayoutParams(-1, -2));
        place(this.header, scrollView, 0.229f, 0.511f, 0.44f, 0.223f);
        // An empty plot is set INVISIBLE rather than removed, so its slot in the header stays
        // reserved.
        if (plot.isEmpty()) {
            scrollView.setVisibility(4);
        }
        LinearLayout linearLayout = activity.createRow();
        linearLayout.setGravity(19);
        // The play button gets its own text colour and background after the shared styling. Its
        // icon is set again because the new background replaces that styling.
        this.playButton = createActionButton("Assistir", "play", new DetailAction(this, 7));
        this.playButton.setTextColor(-16772339);
        this.playButton.setBackground(new PlayButtonBackground());
        this.playButton.setCompoundDrawables(new ButtonIcon(this.theme.dp(24.0f), -657675, "play"), null, null, null);
        linearLayout.addView(this.playButton, new LinearLayout.LayoutParams(0, -1, 1.0f));
        FrameLayout frameLayout3 = new FrameLayout(activity);
        this.resumeButton = createActionButton("Continuar", "play", new DetailAction(this, 8));
        frameLayout3.addView(this.resumeButton, new FrameLayout.LayoutParams(-1, -1));
        // A maximum of 1000 matches the per-mille value that updateResumeButton() computes.
        this.resumeProgress = new ProgressBar(activity, null, 16842872);
        this.resumeProgress.setMax(1000);
        this.resumeProgress.setProgressTintList(ColorStateList.valueOf(ColorPalette.primaryColor));
        this.resumeProgress.setProgressBackgroundTintList(ColorStateList.valueOf(-15386321));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, this.theme.dp(4.0f), 80);
        layoutParams2.setMargins(this.theme.dp(23.0f), 0, this.theme.dp(23.0f), this.theme.dp(9.0f));
        frameLayout3.addView(this.resumeProgress, layoutParams2);
        LinearLayout.LayoutParams resumeParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        resumeParams.leftMargin = this.theme.dp(14.0f);
        linearLayout.addView(frameLayout3, resumeParams);
        this.favoriteButton = createActionButton("Favorito", "heart", new DetailAction(this, 1));
        LinearLayout.LayoutParams favoriteParams = new LinearLayout.LayoutParams(0, -1, 0.94f);
        favoriteParams.leftMargin = this.theme.dp(14.0f);
        linearLayout.addView(this.favoriteButton, favoriteParams);
        place(this.header, linearLayout, 0.229f, 0.767f, 0.435f, 0.163f);
        ColorPalette.chainFocus(this.playButton, this.resumeButton, this.favoriteButton);
        // The lower row has height 0 and weight 1, so it takes whatever the header leaves of the
        // content layout.
        linearLayout = activity.createRow();
        linearLayout.setBaselineAligned(false);
        activity.contentLayout.addView(linearLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout column = activity.createColumn();
        column.setPadding(this.theme.dp(46.0f), this.theme.dp(12.0f), this.theme.dp(25.0f), this.theme.dp(12.0f));
        column.setBackgroundColor(-1795159545);
        // The season column is fixed at 22.2% of the screen width; the episode column takes the
        // rest through weight 1.
        linearLayout.addView(column, new LinearLayout.LayoutParams(Math.round(((float) widthPixels) * 0.222f), -1));
        column.addView(this.theme.label("T E M P O R A D A S", 14.0f, -5784140), new LinearLayout.LayoutParams(-1, this.theme.dp(27.0f)));
        this.seasonList = new RecyclerView(activity);
        this.seasonList.setId(View.generateViewId());
        this.seasonList.setContentDescription("Temporadas da série");
        this.seasonList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        this.seasonList.setItemAnimator(null);
        this.seasonList.setAdapter(this.seasonAdapter);
        column.addView(this.seasonList, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout column2 = activity.createColumn();
        column2.setPadding(this.theme.dp(23.0f), this.theme.dp(12.0f), this.theme.dp(39.0f), this.theme.dp(9.0f));
        column2.setBackground(new RoundedBackground(false, this.theme.dp(12.0f), false));
        linearLayout.addView(column2, new LinearLayout.LayoutParams(0, -1, 1.0f));
        this.episodesTitle = this.theme.label("EPISÓDIOS", 14.0f, -5784140);
        column2.addView(this.episodesTitle, new LinearLayout.LayoutParams(-1, this.theme.dp(27.0f)));
        FrameLayout listFrame = new FrameLayout(activity);
        column2.addView(listFrame, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.episodeList = new RecyclerView(activity);
        this.episodeList.setId(View.generateViewId());
        this.episodeList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        this.episodeList.setItemAnimator(null);
        this.episodeList.setAdapter(this.episodeAdapter);
        this.episodeList.setClipToPadding(true);
        this.episodeList.addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
        this.episodeList.addOnScrollListener(new ScrollListener(this, 1));
        listFrame.addView(this.episodeList, new FrameLayout.LayoutParams(-1, -1));
        // The empty label sits in the same frame as the episode list, on top of it. selectSeason()
        // shows it only when the chosen season has no episodes.
        this.emptyLabel = this.theme.label("Nenhum episódio disponível.", 17.0f, -5784140);
        this.emptyLabel.setGravity(17);
        listFrame.addView(this.emptyLabel, new FrameLayout.LayoutParams(-1, -1));
        // Generated ids let D-pad focus move between the season and episode lists. Below, it also
        // moves from each action button down into the episodes and from the home and back buttons
        // down to the favorite button.
        this.seasonList.setNextFocusRightId(this.episodeList.getId());
        this.episodeList.setNextFocusLeftId(this.seasonList.getId());
        for (Button button : new Button[]{this.playButton, this.resumeButton, this.favoriteButton}) {
            button.setNextFocusDownId(this.episodeList.getId());
        }
        homeButton.setNextFocusDownId(this.favoriteButton.getId());
        backButton.setNextFocusDownId(this.favoriteButton.getId());
        // The order matters. loadProgress() checks candidates against allEpisodes, which the loops
        // above filled. The first season is then selected, and the buttons are updated from the
        // loaded progress.
        loadProgress();
        if (!this.details.seasons.isEmpty()) {
            selectSeason((String) this.details.seasons.get(0));
        }
        updateResumeButton();
        updateFavoriteButton();
        // This overrides the per-season value that selectSeason() just set: play stays enabled
        // while the series has any episode at all.
        this.playButton.setEnabled(!this.allEpisodes.isEmpty());
        this.playButton.post(new ViewTask(this.playButton, 12));
    }

    /**
     * Rebuilds the watched map and the resume candidate from scratch, so calling it again after
     * playback gives current values. It reads only "episode" entries stored under the app's cache
     * key and keeps those whose series_id equals this series' id.
     */
    public final void loadProgress() {
        this.watchedEpisodes.clear();
        this.resumeEpisode = null;
        AppContext appContext = this.appContext;
        ArrayList items = appContext.database.listByType(appContext.cacheKey, "episode", false);
        int size = items.size();
        int i = 0;
        while (i < size) {
            ChannelInfo channelInfo = (ChannelInfo) items.get(i);
            i++;
            if (this.series.id.equals(channelInfo.json.optString("series_id"))) {
                this.watchedEpisodes.put(channelInfo.id, channelInfo);
                // Once a resume episode is found, later entries still fill the watched map but
                // cannot replace it.
                if (this.resumeEpisode == null) {
                    long position = channelInfo.position;
                    // Resume from the first started, unfinished episode that belongs to this series.
                    if (position > 0L && !CatalogRules.isWatched(position, channelInfo.duration)
                            && Collection$_EL.stream(this.allEpisodes).anyMatch(new ItemMatcher(channelInfo, 1))) {
                        this.resumeEpisode = channelInfo;
                    }
                }
            }
        }
    }

    /**
     * Does nothing when prefetching is off or the episode list has not been built.
     */
    public final void prefetchVisible() {
        if (this.prefetchEnabled) {
            RecyclerView recyclerView = this.episodeList;
            if (recyclerView != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstVisibleItemPosition() returns -1 when no row is laid out, and the max
                // clamps that to 0. With an empty adapter, lastIndex is -1, so the loop below
                // never runs.
                int start = Math.max(0, linearLayoutManager.findFirstVisibleItemPosition());
                EpisodeAdapter adapter = this.episodeAdapter;
                int lastIndex = adapter.getItemCount() - 1;
                // Covers the visible rows and at least the next few after the first one.
                int end = Math.min(lastIndex, Math.max(start + 4, linearLayoutManager.findLastVisibleItemPosition()));
                for (; start <= end; start++) {
                    ChannelInfo channelInfo = (ChannelInfo) adapter.getCurrentList().get(start);
                    // Only episodes whose JSON has no info are candidates. They are then queued
                    // only while the long stored in prefs under EpisodeLoader's key is zero or
                    // less and the id was not already requested.
                    if (SeriesDetails.infoOf(channelInfo.json).isEmpty()) {
                        ExecutorService executor = EpisodeLoader.executor;
                        AppContext appContext = this.appContext;
                        if (appContext.prefs.getLong(EpisodeLoader.cacheKey(appContext, channelInfo), 0L) <= 0L
                                && this.requestedIds.add(channelInfo.id)) {
                            EpisodeLoader.executor.execute(new EpisodeTask(this, channelInfo, 2));
                        }
                    }
                }
            }
        }
    }

    /**
     * Enabling, focusability, alpha and the progress bar all follow one flag: whether a resume
     * episode exists.
     */
    public final void updateResumeButton() {
        boolean z = true;
        if (this.resumeEpisode == null) {
            z = false;
        }
        this.resumeButton.setEnabled(z);
        this.resumeButton.setFocusable(z);
        this.resumeButton.setAlpha(z ? 1.0f : 0.42f);
        this.resumeProgress.setVisibility(z ? 0 : 8);
        if (z) {
            this.resumeButton.setContentDescription("Continuar " + this.resumeEpisode.name);
            ProgressBar progressBar = this.resumeProgress;
            ChannelInfo channelInfo = this.resumeEpisode;
            long duration = channelInfo.duration;
            int progress = 0;
            // Progress is in per mille of the duration. Position 1200 of 3600 gives 1200*1000/3600
            // = 333. A zero duration leaves 0, and the value is capped at 1000.
            if (duration > 0) {
                progress = (int) Math.min(1000L, (channelInfo.position * 1000L) / duration);
            }
            progressBar.setProgress(progress);
        }
        // When resume is disabled, horizontal focus skips it, so play and favorite point straight
        // at each other.
        this.playButton.setNextFocusRightId((z ? this.resumeButton : this.favoriteButton).getId());
        this.favoriteButton.setNextFocusLeftId((z ? this.resumeButton : this.playButton).getId());
    }

    /**
     * The button's selected state, text and description all come from one database lookup for this
     * series under the app's cache key.
     */
    public final void updateFavoriteButton() {
        AppContext appContext = this.appContext;
        boolean s = appContext.database.isFavorite(appContext.cacheKey, this.series);
        this.favoriteButton.setSelected(s);
        this.favoriteButton.setText(s ? "Favoritado" : "Favorito");
        Button button = this.favoriteButton;
        String str = "Remover série dos favoritos";
        if (!s) {
            str = "Adicionar série aos favoritos";
        }
        button.setContentDescription(str);
    }

    /**
     * Meant for calls after playback or other changes. It reloads progress and button states, then
     * rebinds every episode row with the "progress" payload, which RecyclerView hands to the
     * adapter's payload bind so rows can update in place.
     */
    public final void refresh() {
        if (this.details == null) {
            return;
        }
        loadProgress();
        updateResumeButton();
        updateFavoriteButton();
        EpisodeAdapter adapter = this.episodeAdapter;
        int count = adapter.getItemCount();
        adapter.notifyItemRangeChanged(0, count, "progress");
        // The activity gets its own copy of the full episode list, so later changes to the
        // activity's list do not touch allEpisodes.
        ArrayList arrayList = new ArrayList(this.allEpisodes);
        this.activity.currentList = arrayList;
    }

    /**
     * The outgoing season's scroll position is saved before the list is swapped; saving after
     * submitList would capture the new season's state.
     */
    public final void selectSeason(String str) {
        if (!this.currentSeason.isEmpty()) {
            String previousSeason = this.currentSeason;
            Parcelable state = this.episodeList.getLayoutManager().onSaveInstanceState();
            this.savedScrollStates.put(previousSeason, state);
        }
        this.currentSeason = str;
        // Clearing the current episode id drops any episode marked from the previous season.
        this.currentEpisodeId = "";
        this.episodesTitle.setText("EPISÓDIOS - TEMPORADA " + str);
        this.episodeList.setContentDescription("Episódios da temporada " + str);
        // An unknown season falls back to an empty list, which shows the empty label and disables
        // play. The adapter receives a fresh ArrayList rather than the map's stored list.
        List list = (List) Map$_EL.getOrDefault(this.seasonEpisodes, str, Collections.EMPTY_LIST);
        ArrayList arrayList = new ArrayList(list);
        SeasonTask task = new SeasonTask(this, str, 17);
        this.episodeAdapter.submitList(arrayList, task);
        this.emptyLabel.setVisibility(list.isEmpty() ? 0 : 8);
        this.playButton.setEnabled(!list.isEmpty());
        int size = this.details.seasons.size();
        // Every season row is rebound with the "selection" payload, so the old and new selected
        // rows both redraw.
        this.seasonAdapter.notifyItemRangeChanged(0, size, "selection");
    }

    /**
     * Records the episode as current and gives the activity a copy of the whole series list before
     * handing playback to guardedAction with this episode's task.
     */
    public final void playEpisode(ChannelInfo channelInfo) {
        this.currentEpisodeId = channelInfo.id;
        ArrayList arrayList = new ArrayList(this.allEpisodes);
        MainActivity activity = this.activity;
        activity.currentList = arrayList;
        activity.guardedAction(channelInfo, new EpisodeTask(this, channelInfo, 3));
    }

    /**
     * Picks the first episode of the current season that passes EpisodeFilter, otherwise the
     * season's first episode. An empty or unknown season plays nothing.
     */
    public final void playSeason() {
        String season = this.currentSeason;
        List emptyList = Collections.EMPTY_LIST;
        List list = (List) Map$_EL.getOrDefault(this.seasonEpisodes, season, emptyList);
        ChannelInfo channelInfo = (ChannelInfo) Collection$_EL.stream(list).filter(new EpisodeFilter(this, 0)).findFirst()
                .orElse(list.isEmpty() ? null : (ChannelInfo) list.get(0));
        if (channelInfo != null) {
            playEpisode(channelInfo);
        }
    }

    // Positions a view inside the header using fractions of the screen width and header height.
    public final void place(FrameLayout frameLayout, View view, float left, float top, float widthFraction, float heightFraction) {
        // The header height is recomputed exactly as in build(). On 1920x1080 it is 529, so the
        // title at 0.229, 0.256, 0.53, 0.139 gets a left margin of 440, a top margin of 135, a
        // width of 1018 and a height of 74.
        Context context = this.activity;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int headerHeight = Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.49f);
        float height = headerHeight;
        float width = widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(widthFraction * width),
                Math.round(heightFraction * height));
        params.leftMargin = Math.round(width * left);
        params.topMargin = Math.round(height * top);
        frameLayout.addView(view, params);
    }
}
