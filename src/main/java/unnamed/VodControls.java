/*
 * Builds and drives a full-screen control overlay for on-demand playback in an ExoPlayer. It shows
 * a top bar with title, details, clock and settings, a row of transport buttons, a timeline, and a
 * bottom bar of track, favorite and navigation actions. The constructor builds every view, wires
 * the D-pad focus paths, registers a player listener, binds the current item, shows the overlay
 * and posts controlsTask on the activity handler. updateUi refreshes the timeline, labels and
 * button states, and calls bindMedia again only when the activity's current item id differs from
 * lastBoundItemId. The shared flags userLocked and scrubbing make updateUi and showControls skip
 * some or all of their work.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.DefaultTimeBar;

import com.google.common.collect.UnmodifiableListIterator;
import com.talvilor.maxplayultra.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

import org.json.JSONObject;

public final class VodControls {

    public final MainActivity activity;
    public final ExoPlayer player;
    public final ThemeHelper viewFactory;
    public final FrameLayout controlsLayer;
    public final LabelView titleView;
    public final LabelView additionalInfoView;
    public final LabelView timeView;
    public final DefaultTimeBar timelineBar;
    public final LabelView clockView;
    public final LabelView centralizedTimelineView;
    /**
     * Index order follows the constructor arrays: 0 previous, 1 rewind, 2 play/pause, 3 forward, 4
     * next; updateUi and the focus wiring rely on these positions.
     */
    public final Button[] centerButtons = new Button[5];
    /**
     * Index order: 0 previous, 1 audio, 2 subtitles, 3 resolution, 4 favorite, 5 next, 6 back;
     * updateUi toggles 0, 4 and 5 by index.
     */
    public final Button[] bottomButtons = new Button[7];
    public final PlayerListener playerListener;
    public final RepeatingTask controlsTask = new RepeatingTask(this, 9);

    public boolean controlsVisible = true;
    /**
     * While true, showControls and updateUi return at once, so the overlay neither reappears nor
     * refreshes.
     */
    public boolean userLocked;
    /**
     * While true, updateUi leaves the timeline position and the time text alone, so periodic
     * refreshes do not move the bar under a drag in progress.
     */
    public boolean scrubbing;

    /**
     * Holds the dialog last opened by showTrackMenu; each one gets a dismissAction built with this
     * dialog.
     */
    public OptionsDialog currentDialog;

    /**
     * Uses elapsedRealtime, which is monotonic, so changing the wall clock does not distort the
     * time since the last interaction.
     */
    public long lastInteractionAt = SystemClock.elapsedRealtime();
    public String genreInfo = "";
    public String yearInfo = "";
    /**
     * Records the id that bindMedia last bound; bindMedia and updateUi compare against it so the
     * title and details are rebuilt only when the item changes.
     */
    public String lastBoundItemId = "";

    public VodControls(MainActivity activity) {
        this.activity = activity;
        this.player = activity.player;
        this.viewFactory = new ThemeHelper(activity);
        // Turns off the built-in player controller so this overlay is the only set of controls on
        // screen.
        activity.playerView.setUseController(false);
        activity.playerView.setOnClickListener(new PlayerClickListener(this, 7));
        activity.contentLayout.setPadding(0, 0, 0, 0);

        controlsLayer = new FrameLayout(activity);
        controlsLayer.setTag("vod-controls");
        // The shade is added first, so the FrameLayout draws it beneath every control added after
        // it.
        controlsLayer.addView(new ControlsShade(this), new FrameLayout.LayoutParams(-1, -1));
        activity.rootFrame.addView(controlsLayer, new FrameLayout.LayoutParams(-1, -1));

        // Screen pixel size is passed to each placeFractional call below, which positions groups
        // as fractions of the screen.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        LinearLayout topBar = activity.createRow();
        topBar.setPadding(viewFactory.dp(22), viewFactory.dp(8), viewFactory.dp(14), viewFactory.dp(8));
        topBar.setBackground(new RoundedBackground(false, viewFactory.dp(18), false));

        TitlePanel logoIcon = new TitlePanel((Context) activity);
        topBar.addView(logoIcon, new LinearLayout.LayoutParams(viewFactory.dp(210), -1));
        View divider = new View(activity);
        divider.setBackgroundColor(0xff466c59);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(viewFactory.dp(1), viewFactory.dp(46));
        dividerParams.setMargins(viewFactory.dp(20), 0, viewFactory.dp(24), 0);
        topBar.addView(divider, dividerParams);

        LinearLayout titleColumn = activity.createColumn();
        titleColumn.setGravity(Gravity.CENTER_VERTICAL);
        titleView = viewFactory.label("", 22f, 0xfff5f6f5);
        titleView.setTypeface(null, Typeface.BOLD);
        int minTitleSize = viewFactory.dp(14);
        int maxTitleSize = viewFactory.dp(22);
        // Shrink long titles to fit between the two sizes, one pixel at a time
        if (Build.VERSION.SDK_INT >= 27) titleView.setAutoSizeTextTypeUniformWithConfiguration(minTitleSize, maxTitleSize, 1, 0);
        titleColumn.addView(titleView, new LinearLayout.LayoutParams(-1, viewFactory.dp(31)));
        additionalInfoView = viewFactory.label("", 16f, 0xffa7bdb4);
        titleColumn.addView(additionalInfoView, new LinearLayout.LayoutParams(-1, viewFactory.dp(26)));
        topBar.addView(titleColumn, new LinearLayout.LayoutParams(0, -1, 1f));

        clockView = viewFactory.label("", 17f, 0xfff5f6f5);
        clockView.setGravity(Gravity.CENTER);
        topBar.addView(clockView, new LinearLayout.LayoutParams(viewFactory.dp(75), -1));
        View settingsButton = createButton("Configurações", "settings", new ControlAction(this, 9));
        topBar.addView(settingsButton, new LinearLayout.LayoutParams(viewFactory.dp(48), viewFactory.dp(48)));
        MainActivity.placeFractional(controlsLayer, topBar, 0.020f, 0.028f, 0.960f, 0.120f, screenWidth, screenHeight);

        LinearLayout centerRow = activity.createRow();
        centerRow.setGravity(Gravity.CENTER);
        String[] centerLabels = {"Anterior", "Voltar 10 segundos", "Pausar", "Avançar 10 segundos", "Próximo"};
        String[] centerIcons = {"previous", "rewind", "pause", "forward", "next"};
        Runnable[] centerActions = {new ControlAction(this, 10), new ControlAction(this, 11), new ControlAction(this, 12),
                new ControlAction(this, 0), new ControlAction(this, 1)};
        for (int i = 0; i < centerActions.length; i++) {
            Button button = createButton(centerLabels[i], centerIcons[i], centerActions[i]);
            centerButtons[i] = button;
            // The middle play/pause button is 104dp square; the other four are 69dp.
            int size = viewFactory.dp(i == 2 ? 104 : 69);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(size, viewFactory.dp(i == 2 ? 104 : 69));
            buttonParams.setMargins(viewFactory.dp(11), 0, viewFactory.dp(11), 0);
            centerRow.addView(button, buttonParams);
        }
        MainActivity.placeFractional(controlsLayer, centerRow, 0.250f, 0.395f, 0.500f, 0.150f, screenWidth, screenHeight);

        LinearLayout progressColumn = activity.createColumn();
        timelineBar = new DefaultTimeBar(activity);
        timelineBar.setId(View.generateViewId());
        timelineBar.setTag("vod-timeline");
        timelineBar.setFocusable(true);
        // From API 26, disabling the system focus highlight leaves the state-list background below
        // as the only focus cue.
        if (Build.VERSION.SDK_INT >= 26) timelineBar.setDefaultFocusHighlightEnabled(false);
        StateListDrawable timelineFocus = new StateListDrawable();
        // The focused state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set below matches every state.
        timelineFocus.addState(new int[]{android.R.attr.state_focused}, new RoundedBackground(true, viewFactory.dp(8), true));
        timelineFocus.addState(new int[]{}, new ColorDrawable(0));
        timelineBar.setBackground(timelineFocus);
        timelineBar.setPlayedColor(ColorPalette.primaryColor);
        timelineBar.setBufferedColor(0xff389b78);
        timelineBar.setUnplayedColor(0xff3b4944);
        timelineBar.setScrubberColor(ColorPalette.primaryColor);
        // A D-pad step on the bar moves 10 seconds, the same step as the rewind and forward
        // buttons' labels.
        timelineBar.setKeyTimeIncrement(10_000L);
        TimelineListener timelineListener = new TimelineListener(this);
        timelineBar.addListener(timelineListener);
        progressColumn.addView(timelineBar, new LinearLayout.LayoutParams(-1, viewFactory.dp(36)));

        timeView = viewFactory.label("00:00    |    00:00", 16f, 0xfff5f6f5);
        progressColumn.addView(timeView, new LinearLayout.LayoutParams(-1, viewFactory.dp(28)));
        MainActivity.placeFractional(controlsLayer, progressColumn, 0.030f, 0.675f, 0.940f, 0.100f, screenWidth, screenHeight);

        LinearLayout bottomBar = activity.createRow();
        String[] bottomLabels = {"Anterior", "Áudio", "Legendas", "Resolução", "Favorito", "Próximo", "Voltar"};
        String[] bottomIcons = {"previous", "audio", "subtitles", "quality", "heart", "next", "back"};
        Runnable[] bottomActions = {new ControlAction(this, 2), new ControlAction(this, 3), new ControlAction(this, 4),
                new ControlAction(this, 5), new ControlAction(this, 6), new ControlAction(this, 7), new ControlAction(this, 8)};
        for (int i = 0; i < bottomActions.length; i++) {
            // Each click goes through ButtonAction with the whole action array and this index, and
            // that object picks the action to run.
            Button button = viewFactory.createButton(bottomLabels[i], null, new ButtonAction(this, bottomActions, i));
            ThemeHelper.styleButton(button, true, viewFactory.dp(17));
            button.setCompoundDrawables(new ButtonIcon(viewFactory.dp(23), ColorPalette.primaryColor, bottomIcons[i]), null, null, null);
            button.setPadding(viewFactory.dp(18), 0, viewFactory.dp(18), 0);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.dp(16));
            // Tags follow "vod-" plus the icon name, for example "vod-audio".
            button.setTag("vod-" + bottomIcons[i]);
            bottomButtons[i] = button;
            // Zero width with weight 1 gives the seven buttons equal widths across the bar.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -1, 1f);
            buttonParams.setMargins(viewFactory.dp(5), 0, viewFactory.dp(5), 0);
            bottomBar.addView(button, buttonParams);
        }
        MainActivity.placeFractional(controlsLayer, bottomBar, 0.020f, 0.825f, 0.960f, 0.100f, screenWidth, screenHeight);

        centralizedTimelineView = viewFactory.label("", 16f, ColorPalette.primaryColor);
        centralizedTimelineView.setMaxLines(2);
        centralizedTimelineView.setGravity(Gravity.CENTER);
        MainActivity.placeFractional(controlsLayer, centralizedTimelineView, 0.150f, 0.570f, 0.700f, 0.070f, screenWidth, screenHeight);

        // Focus map: center buttons go up to settings and down to the timeline; the timeline goes
        // up to play/pause and down to the audio button; bottom buttons go up to the timeline;
        // settings goes down to play/pause.
        for (Button button : centerButtons) {
            button.setNextFocusUpId(settingsButton.getId());
            button.setNextFocusDownId(timelineBar.getId());
        }
        timelineBar.setNextFocusUpId(centerButtons[2].getId());
        timelineBar.setNextFocusDownId(bottomButtons[1].getId());
        for (Button button : bottomButtons) button.setNextFocusUpId(timelineBar.getId());
        settingsButton.setNextFocusDownId(centerButtons[2].getId());

        // The listener is registered before bindMedia and showControls, so player events after
        // construction reach this overlay; showControls then focuses play/pause before the
        // repeating task is posted.
        playerListener = new PlayerListener(this, 1);
        player.addListener(playerListener);
        bindMedia();
        showControls();
        activity.handler.post(controlsTask);
    }

    /**
     * Disabled buttons also lose focusability so D-pad navigation skips them, and drop to 32%
     * opacity to look inactive.
     */
    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setFocusable(enabled);
        button.setAlpha(enabled ? 1f : 0.32f);
    }

    /**
     * Negative input gives "00:00". Otherwise whole seconds pick the form: 3725000 ms is 3725 s,
     * at least 3600, so "01:02:05"; 125000 ms gives "02:05". Locale.US keeps the digits ASCII.
     */
    public static String formatTime(long ms) {
        if (ms < 0 || ms == -9223372036854775807L) return "00:00";
        long seconds = ms / 1000;
        return seconds >= 3600L ? String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
                : String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    /**
     * Null and empty parts are skipped, so separators appear only between real values: ("2020",
     * "", "HD") gives "2020   |   HD", and all-empty input gives an empty string.
     */
    public static String joinInfo(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (builder.length() > 0) builder.append("   |   ");
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Returns early when there is no current item or its id matches lastBoundItemId. Otherwise it
     * rebuilds the title, year and genre and ends with updateUi.
     */
    public final void bindMedia() {
        MainActivity host = activity;
        ChannelInfo item = host.currentItem;
        if (item == null) return;
        String type = item.type;
        String id = item.id;
        String title = item.name;
        JSONObject raw = item.json;
        if (id.equals(lastBoundItemId)) return;
        lastBoundItemId = id;
        String displayTitle = title;
        // Episodes get a composite title when an episode number exists: series "X", season "2",
        // episode "5" gives "X · T2 E5"; with no season it is "X · E5"; with no episode number the
        // plain name stays.
        if (type.equals("episode")) {
            String seriesName = raw.optString("series_name", title);
            String season = raw.optString("season");
            String episode = raw.optString("episode_num");
            if (!episode.isEmpty()) displayTitle = seriesName + " · " + (season.isEmpty() ? "" : "T" + season + " ") + "E" + episode;
        }
        titleView.setText(displayTitle);
        JSONObject info = raw.optJSONObject("info");
        // Details may sit under an "info" object or directly on the item, so the item itself is
        // the fallback source.
        if (info == null) info = raw;
        genreInfo = info.optString("genre", raw.optString("genre"));
        yearInfo = info.optString("year", raw.optString("year", raw.optString("releaseDate", "")));
        // Full dates are cut to the year, for example "2019-05-10" becomes "2019".
        if (yearInfo.length() > 4) yearInfo = yearInfo.substring(0, 4);
        if (yearInfo.isEmpty()) {
            // When no field supplied a year, the first match of the shared year pattern in the
            // title supplies group 1.
            Matcher matcher = VodTab.YEAR_PATTERN.matcher(title);
            if (matcher.find()) yearInfo = matcher.group(1);
        }
        if (type.equals("movie")) {
            // Movie work runs on the app store's executor, keeping it off the UI thread.
            host.appStore.executor.execute(new DeferredAction(this, item, 25));
        }
        updateUi();
    }

    /**
     * True only for episodes whose id is found in currentList and whose neighbor at the offset is
     * in range. With 3 items and the current one at index 0, offset -1 gives -1 (false) and +1
     * gives 1 (true). The first matching id decides, and a missing id gives false.
     */
    public final boolean hasItemAt(int offset) {
        MainActivity host = activity;
        ChannelInfo currentItem = host.currentItem;
        if (currentItem == null || !currentItem.type.equals("episode")) return false;
        for (int j = 0; j < host.currentList.size(); j++) {
            if (((ChannelInfo) host.currentList.get(j)).id.equals(host.currentItem.id)) {
                int target = j + offset;
                return target >= 0 && target < host.currentList.size();
            }
        }
        return false;
    }

    /**
     * Focus returns to the player view so key presses still land somewhere after the overlay is
     * gone.
     */
    public final void hideControls() {
        controlsVisible = false;
        controlsLayer.setVisibility(View.GONE);
        activity.playerView.requestFocus();
    }

    /**
     * The button has no text; the icon is its background and the label becomes the content
     * description for accessibility. The click is wrapped in a DeferredAction rather than run
     * directly.
     */
    public final Button createButton(String label, String icon, Runnable action) {
        DeferredAction clickAction = new DeferredAction(this, action, 26);
        Button button = viewFactory.createButton("", null, clickAction);
        button.setContentDescription(label);
        button.setTag("vod-center-" + icon);
        button.setPadding(0, 0, 0, 0);
        button.setBackground(new IconDrawable(this, icon));
        button.setOnFocusChangeListener(new FocusEffect(3));
        return button;
    }

    public final void markInteraction() {
        lastInteractionAt = SystemClock.elapsedRealtime();
    }

    /**
     * The target is clamped to [0, duration]; when duration is not positive (unknown) the upper
     * bound is Long.MAX_VALUE. Position 5000 with offset -10000 gives -5000, clamped to 0.
     * Interaction is marked even when the item cannot seek.
     */
    public final void seekBy(long offsetMs) {
        if (player.isCurrentMediaItemSeekable()) {
            long duration = player.getDuration();
            long target = player.getCurrentPosition() + offsetMs;
            player.seekTo(Math.max(0L, Math.min(duration > 0L ? duration : Long.MAX_VALUE, target)));
        }
        markInteraction();
    }

    /**
     * Opacity is reset to full, and focus moves to play/pause only when nothing in the layer
     * already has it, so the user's current focus is kept.
     */
    public final void showControls() {
        if (userLocked) return;
        controlsVisible = true;
        controlsLayer.setVisibility(View.VISIBLE);
        controlsLayer.setAlpha(1f);
        markInteraction();
        if (!controlsLayer.hasFocus()) centerButtons[2].requestFocus();
    }

    public final void togglePlayback() {
        // State 4 is the player's ended state, so pressing play restarts from the beginning
        // instead of staying at the end.
        if (player.getPlaybackState() == 4) {
            player.seekTo(0L);
            player.play();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        showControls();
    }

    /**
     * The type is a media3 track type: 1 audio, 2 video (shown as resolution), 3 text (subtitles).
     * labels and actions are parallel lists, so the choice at position n runs actions[n]. Option 0
     * is always automatic, and subtitles also get a "disabled" option at 1.
     */
    public final void showTrackMenu(int type) {
        boolean disabled;
        String title = type == 1 ? "Áudio"
                : type == 3 ? "Legendas" : "Resolução";
        ArrayList<String> labels = new ArrayList<>();
        ArrayList actions = new ArrayList<>();
        disabled = player.getTrackSelectionParameters().disabledTrackTypes.contains(type);
        int selectedIndex = 0;
        labels.add("Automático");
        actions.add(new ExoPlayerTrackToggle(player, type, 0));
        if (type == 3) {
            labels.add("Desativadas");
            actions.add(new ExoPlayerTrackToggle(player, type, 1));
            // When text tracks are disabled, option 1 stays selected because the check below
            // requires tracks to be enabled.
            if (disabled) selectedIndex = 1;
        }
        int index = 0;
        UnmodifiableListIterator groupIterator = player.getCurrentTracks().getGroups().listIterator(0);
        while (groupIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupIterator.next();
            if (group.getType() != type) continue;
            for (int i = 0; i < group.length; i++) {
                // Unsupported tracks are left out, so index counts only tracks the user can pick.
                if (!group.isTrackSupported(i)) continue;
                Format format = group.getTrackFormat(i);
                String suffix = "";
                String label;
                if (type == 2) {
                    String resolution = format.height > 0 ? format.height + "p" : "Vídeo";
                    // Bitrate is shown in kbps, rounded: a 720-pixel track at 2500000 bps becomes
                    // "720p · 2500 kbps".
                    if (format.bitrate > 0) suffix = " · " + Math.round(format.bitrate / 1000f) + " kbps";
                    label = resolution.concat(suffix);
                } else {
                    String language = format.language;
                    String languageName;
                    if (language == null) {
                        languageName = "";
                    } else {
                        // Language codes are shown by name in Brazilian Portuguese, then joined
                        // with the track label and, for audio, a channel count such as "6 canais".
                        languageName = new Locale(language).getDisplayLanguage(new Locale("pt", "BR"));
                    }
                    if (type == 1 && format.channelCount > 0) suffix = format.channelCount + " canais";
                    label = joinInfo(format.label, languageName, suffix);
                }
                // Tracks with no usable text get the menu title plus their ordinal among supported
                // tracks, for example "Áudio 2".
                if (label.isEmpty()) label = title + " " + (index + 1);
                labels.add(label);
                actions.add(new TrackChoice(this, type, group, i, 1));
                // labels.size() - 1 is the row just added; if several tracks report selected, the
                // last one wins.
                if (!disabled && group.isTrackSelected(i)) selectedIndex = labels.size() - 1;
                index++;
            }
        }
        // With no supported tracks of this type, a message dialog is shown instead of an options
        // list.
        if (index == 0) {
            currentDialog = OptionsDialog.showMessageDialog(activity, title,
                    type == 3 ? "Este conteúdo não disponibiliza faixas de legenda."
                            : "Nenhuma faixa disponível neste conteúdo.");
            currentDialog.dismissAction = new DeferredAction(this, currentDialog, 27);
            return;
        }
        currentDialog = OptionsDialog.showChoiceDialog(activity, title, labels.toArray(new String[0]),
                type == 1 ? "audio" : type == 3 ? "subtitles" : "quality",
                selectedIndex, new ChoiceListener(1, actions));
        currentDialog.dismissAction = new DeferredAction(this, currentDialog, 27);
    }

    /**
     * Refreshes the overlay from player state; it is skipped entirely while userLocked is set. The
     * duration is clamped to at least 0 for the bar because an unknown duration can be negative.
     */
    public final void updateUi() {
        if (userLocked) return;
        ChannelInfo currentItem = activity.currentItem;
        if (currentItem != null && !currentItem.id.equals(lastBoundItemId)) bindMedia();
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        if (!scrubbing) {
            timelineBar.setDuration(Math.max(0L, duration));
            timelineBar.setPosition(position);
            long bufferedPosition = player.getBufferedPosition();
            timelineBar.setBufferedPosition(bufferedPosition);
            timeView.setText(formatTime(position) + "    |    " + formatTime(duration));
        }
        timelineBar.setEnabled(player.isCurrentMediaItemSeekable());
        clockView.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        String quality = "";
        Format format = player.getVideoFormat();
        // Height thresholds: 2160 and above is "4K", 1080 "FHD", 720 "HD", anything lower "SD"; a
        // 719-pixel video is "SD". With no video format the quality part is empty and joinInfo
        // drops it.
        if (format != null && format.height > 0) quality = format.height >= 2160 ? "4K"
                : format.height >= 1080 ? "FHD" : format.height >= 720 ? "HD" : "SD";
        additionalInfoView.setText(joinInfo(yearInfo, quality, duration > 0L ? formatTime(duration) : "", genreInfo));
        // The center button's icon and description follow the current playing state, so it shows
        // pause while playing and play otherwise.
        centerButtons[2].setBackground(new IconDrawable(this, player.isPlaying() ? "pause" : "play"));
        centerButtons[2].setContentDescription(player.isPlaying() ? "Pausar" : "Reproduzir");
        // Previous and next each control two buttons, one in the center row and one in the bottom
        // bar, and both are set together.
        boolean hasPrev = hasItemAt(-1);
        boolean hasNext = hasItemAt(1);
        setButtonEnabled(centerButtons[0], hasPrev);
        setButtonEnabled(bottomButtons[0], hasPrev);
        setButtonEnabled(centerButtons[4], hasNext);
        setButtonEnabled(bottomButtons[5], hasNext);
        setButtonEnabled(centerButtons[1], player.isCurrentMediaItemSeekable());
        setButtonEnabled(centerButtons[3], player.isCurrentMediaItemSeekable());
        MainActivity host = activity;
        // The favorite button's selected state reflects the database lookup for the current item
        // under the store's cache key, and is false when there is no item.
        bottomButtons[4].setSelected(host.currentItem != null
                && host.appStore.database.isFavorite(host.appStore.cacheKey, activity.currentItem));
    }
}
