/*
 * Builds the app's screens in code inside one activity, giving each screen a fresh root
 * FrameLayout through navigateTo, which snapshots the old root onto a back stack, runs the pause
 * hook, cancels pending work, releases playback and then bumps a generation counter. onBackPressed
 * undoes this by popping a ScreenState, reinstalling its views and re-running its resume hook.
 * Background work goes through runAsync on the app context's executor and carries the generation
 * current when it was submitted. startPlayback builds a Media3 ExoPlayer for the current item.
 * VodControls or PlayerController overlays see key and back events before the activity does, and
 * channel-step keys walk currentList. Locked items pass through guardedAction and requirePin
 * before their action runs.
 */
package com.talvilor.maxplayultra;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import j$.util.Collection$_EL;
import j$.util.Iterator$_EL;
import j$.util.List$_EL;
import j$.util.concurrent.ConcurrentMap$_EL;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Translations;
import unnamed.EpisodeListTask;
import unnamed.FormAction;
import unnamed.SettingsScreen;
import unnamed.FocusRestorer;
import unnamed.TaskRunnable;
import unnamed.OptionsDialog;
import unnamed.SwitchPlayback;
import unnamed.RecyclerAdapter;
import unnamed.ButtonIcon;
import unnamed.LoginFocusFrame;
import unnamed.BackgroundView;
import unnamed.PasswordDoneAction;
import unnamed.ChannelInfo;
import unnamed.TitlePanel;
import unnamed.CollectionUtils;
import unnamed.KeyboardLayoutListener;
import unnamed.ScreenState;
import unnamed.HomeTile;
import unnamed.KeyboardOpener;
import unnamed.Task;
import unnamed.SeasonComparator;
import unnamed.ColorPalette;
import unnamed.AppContext;
import unnamed.NavButton;
import unnamed.LiveTab;
import unnamed.ListEntry;
import unnamed.CredentialLoginTask;
import unnamed.HomeWeatherView;
import unnamed.DispatchingConsumer;
import unnamed.MovieDetailAction;
import unnamed.SeriesOverviewAction;
import unnamed.DetailErrorCallback;
import unnamed.SeriesInfoTask;
import unnamed.ThemeHelper;
import unnamed.ItemMatcher;
import unnamed.EpgResultCallback;
import unnamed.FocusableTextView;
import unnamed.RunOnClick;
import unnamed.EpgTask;
import unnamed.SeriesOverview;
import unnamed.InputField;
import unnamed.trialButton;
import unnamed.ClickRouter;
import unnamed.DebouncedTextWatcher;
import unnamed.DeferredAction;
import unnamed.LabelView;
import unnamed.ParentalPinCheck;
import unnamed.ListItemComparator;
import unnamed.ChangeAccessAction;
import unnamed.PlayerClickListener;
import unnamed.PlayerStateListener;
import unnamed.AccountScreen;
import unnamed.CatalogStrings;
import unnamed.PlayerController;
import unnamed.AsyncWorker;
import unnamed.RepeatingTask;
import unnamed.SettingsClick;
import unnamed.ProgramInfo;
import unnamed.ActivityCallback;
import unnamed.DispatchTask;
import unnamed.TaskCallback;
import unnamed.VodControls;
import unnamed.NavigationAction;
import unnamed.FractionalLayoutListener;

public final class MainActivity extends Activity {
	public static final ListItemComparator DEFAULT_SPEC = new ListItemComparator(0);
	/**
	 * Bound to the main looper, so runnables posted here from executor threads, such as the
	 * episode list built by loadEpisodes, run on the UI thread. onDestroy clears everything still
	 * queued on it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds ScreenState snapshots. navigateTo pushes one when asked to keep history, and
	 * onBackPressed pops one. showHome and showLogin clear the stack, so Back from those screens
	 * never returns to an older screen.
	 */
	public final ArrayDeque backStack = new ArrayDeque<>();
	public AppContext appStore;
	/**
	 * Incremented by navigateTo, by the back-stack pop and by onDestroy. runAsync and the episode
	 * loaders receive the value current at submit time, so work started on an older screen carries
	 * a number that no longer matches.
	 */
	public int screenGeneration = 0;
	public FrameLayout rootFrame;
	public LinearLayout contentLayout;
	/**
	 * Id of the view that had focus before entering fullscreen. 0 is stored when nothing was
	 * focused. toggleFullscreen uses it to put focus back when the player returns to its
	 * container.
	 */
	public int savedFocusId = 0;
	public FrameLayout playerContainer;
	public ExoPlayer player;
	public PlayerView playerView;
	/**
	 * Last item handed to startPlayback. releasePlayer reads it to save progress but does not
	 * clear it, so onStart can restart the same item after the activity was stopped.
	 */
	public ChannelInfo currentItem;
	/**
	 * Name of the active screen, such as "home", "login", "player" or "live". Back handling,
	 * cutout mode, resize mode and which playback overlay gets created all branch on it.
	 */
	public String screen = "";
	public LabelView playerTitleView;
	public HomeWeatherView spinnerView;
	public LabelView statusView;
	public LabelView expiryView;
	/**
	 * Future of the most recent runAsync submission. Only the latest is kept, so starting a new
	 * task replaces the handle that navigation, back and stop use to cancel the earlier one.
	 */
	public Future pendingTask;
	/**
	 * Hook re-run when a screen becomes visible again, after a back-stack pop or in onStart
	 * following a stop. navigateTo saves it in the ScreenState and then clears it.
	 */
	public Runnable onResumeAction;
	/**
	 * Hook run before a screen is left or hidden: in navigateTo, in the back-stack pop and in
	 * onStop. onStop runs it but leaves it set, so the matching resume hook still pairs with it
	 * later.
	 */
	public Runnable onPauseAction;
	public PlayerController remoteControls;
	public VodControls playerOverlay;
	public LiveTab liveOverlay;
	public boolean inFullscreenPlayer = false;
	/**
	 * Set by onStop and consumed by onStart, so the restore work in onStart happens only after a
	 * real stop and not on the first start.
	 */
	public boolean wasStopped = false;
	/**
	 * List that channel up/down steps through. play fills it with every stream of the item's kind,
	 * except for episodes. A live tab replaces it with the channels its list shows, and
	 * loadEpisodes can supply a series' episodes.
	 */
	public List currentList = new ArrayList<>();
	/**
	 * Playback position in milliseconds. startPlayback seeds it with the start position, and
	 * releasePlayer overwrites it with the player's position just before releasing. onStart
	 * resumes VOD from it.
	 */
	public long lastPosition = 0L;
	/**
	 * EPG entries for the current live channel. ProgramInfo is built from this array and the
	 * current Unix time in seconds. releasePlayer sets it to null, so program info starts empty
	 * after each teardown.
	 */
	public JSONArray epgData;
	/**
	 * Wall-clock time in milliseconds until which locked items skip the PIN prompt. guardedAction
	 * compares it against System.currentTimeMillis().
	 */
	public long parentalUnlockedUntil = 0L;
	public int counter = 0;
	/**
	 * Wall-clock time in milliseconds before which requirePin refuses to open the PIN dialog and
	 * shows a wait message instead.
	 */
	public long pinLockoutUntil = 0L;
	/**
	 * onCreate and onStart post this 10 seconds after start. onStop removes it so it cannot fire
	 * while the activity is stopped.
	 */
	public final RepeatingTask timeoutRunnable = new RepeatingTask(this, 4);

	/**
	 * Rebuilds search results from all three stream kinds. Every non-hidden entry whose normalized
	 * name contains the normalized query is counted for its kind, but only entries of the kind in
	 * category[0] go into the adapter. The counts label therefore shows totals for channels,
	 * movies and series even though one kind is listed. For example, a query matching 4 channels,
	 * 2 movies and 0 series while category[0] is "movie" shows 4/2/0 and submits the 2 movies.
	 */
	public static void updateSearchResults(MainActivity activity, InputField queryField, String[] category, LabelView countsLabel, RecyclerAdapter adapter) {
		String query = CatalogStrings.normalize(queryField.getText().toString());
		ArrayList results = new ArrayList<>();
		// counts[i] lines up with types[i], so index 0 is live, 1 is movie and 2 is series,
		// matching the label order below.
		int[] counts = new int[3];
		String[] types = new String[]{"live", "movie", "series"};
		for (int index = 0; index < 3; index++) {
			// A kind missing from streamsByKind yields an empty list, so its count stays 0 instead
			// of failing.
			for (ChannelInfo entry : (List<ChannelInfo>) ConcurrentMap$_EL.getOrDefault(activity.appStore.streamsByKind, types[index], Collections.EMPTY_LIST)) {
				if (!activity.appStore.isHidden(entry) && CatalogStrings.normalize(entry.name).contains(query)) {
					counts[index]++;
					if (types[index].equals(category[0])) {
						results.add(entry);
					}
				}
			}
		}
		countsLabel.setText("Canais: " + counts[0] + "     Filmes: " + counts[1] + "     Séries: " + counts[2]);
		adapter.submitList(results);
	}

	/**
	 * Builds a flat episode list for the series whose id is seriesId and posts it to the main
	 * thread together with the caller's generation and item. It returns silently if the series is
	 * not in the catalog or its info has no "episodes" object. Any exception, including JSON
	 * errors or failures inside getVodInfo, is swallowed, so a failure just means nothing is
	 * posted.
	 */
	public static void loadEpisodes(MainActivity activity, String seriesId, int generation, ChannelInfo item) {
		try {
			ChannelInfo parentInfo = null;
			for (ChannelInfo candidate : (List<ChannelInfo>) ConcurrentMap$_EL.getOrDefault(activity.appStore.streamsByKind, "series", Collections.EMPTY_LIST)) {
				if (candidate.id.equals(seriesId)) {
					parentInfo = candidate;
					break;
				}
			}
			if (parentInfo == null) {
				return;
			}
			// getVodInfo is called synchronously here, so this method is meant for a background
			// thread, as play does when it runs it through the executor.
			JSONObject seriesInfo = activity.appStore.getVodInfo(parentInfo);
			JSONObject objEpisodes = seriesInfo.optJSONObject("episodes");
			if (objEpisodes == null) {
				return;
			}
			ArrayList<String> seasonNumbers = new ArrayList<>();
			// Collects the season keys of the episodes object into seasonNumbers, then sorts them
			// with SeasonComparator, so episodes are appended season by season in that order.
			Iterator$_EL.forEachRemaining(objEpisodes.keys(), new DispatchingConsumer(seasonNumbers, 2));
			List$_EL.sort(seasonNumbers, new SeasonComparator(11));
			ArrayList allEpisodes = new ArrayList<>();
			for (String seasonKey : seasonNumbers) {
				JSONArray seasonEpisodes = objEpisodes.optJSONArray(seasonKey);
				if (seasonEpisodes != null) {
					for (int episodeIndex = 0; episodeIndex < seasonEpisodes.length(); episodeIndex++) {
						JSONObject episodeObj = seasonEpisodes.getJSONObject(episodeIndex);
						// Each episode JSON is changed in place to carry its series id, series
						// name, category and season key, so the resulting "episode" ChannelInfo
						// can later be tied back to its series.
						episodeObj.put("series_id", parentInfo.id).put("series_name", parentInfo.name).put("category_id", parentInfo.categoryId).put("season", seasonKey);
						allEpisodes.add(new ChannelInfo("episode", episodeObj));
					}
				}
			}
			// Posting through the handler moves the finished list onto the UI thread.
			// EpisodeListTask receives the generation captured by the caller along with the list.
			activity.handler.post(new EpisodeListTask(activity, generation, item, allEpisodes, 3));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Walks the whole view tree depth-first and sets the enabled state on Button instances only.
	 * Passing true disables them and false re-enables them. ViewGroups and other views keep their
	 * own enabled state but are still searched for nested buttons.
	 */
	public static void setViewTreeEnabled(View view, boolean disabled) {
		if (view instanceof Button) {
			view.setEnabled(!disabled);
		}
		if (view instanceof ViewGroup) {
			int childCount = ((ViewGroup) view).getChildCount();
			for (int index = 0; index < childCount; index++) {
				setViewTreeEnabled(((ViewGroup) view).getChildAt(index), disabled);
			}
		}
	}

	/**
	 * Adds child to parent sized and positioned as fractions of the given parent size, then
	 * registers a FractionalLayoutListener with the same fractions for later layout changes. For
	 * example, on a 1920x1080 frame, fractions 0.026, 0.025, 0.205 and 0.12 give a 394x130 px view
	 * at left 50 px, top 27 px, since 393.6, 49.92, 27 and 129.6 are rounded.
	 */
	public static void placeFractional(FrameLayout parent, View child, float leftFraction, float topFraction, float widthFraction, float heightFraction, int parentWidth, int parentHeight) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(parentWidth * widthFraction), Math.round(parentHeight * heightFraction));
		layoutParams.leftMargin = Math.round(parentWidth * leftFraction);
		layoutParams.topMargin = Math.round(parentHeight * topFraction);
		parent.addView(child, layoutParams);
		parent.addOnLayoutChangeListener(new FractionalLayoutListener(child, widthFraction, heightFraction, leftFraction, topFraction));
	}

	/**
	 * Tears down every playback object in a fixed order: remote controls, then the VOD overlay
	 * with its callbacks, listener and open dialog, then the player after saving progress, then
	 * the PlayerView. It is idempotent, because each part is checked for null and nulled
	 * afterwards. The fullscreen flag and EPG data are reset even when no player existed.
	 */
	public final void releasePlayer() {
		PlayerController controls = this.remoteControls;
		if (controls != null) {
			controls.release();
			this.remoteControls = null;
		}
		VodControls overlay = this.playerOverlay;
		if (overlay != null) {
			View controlsView = overlay.controlsLayer;
			// Locks the overlay and removes its pending controls task and player listener before
			// the player is released below, so none of them fire against a released player.
			overlay.userLocked = true;
			overlay.activity.handler.removeCallbacks(overlay.controlsTask);
			overlay.player.removeListener(overlay.playerListener);
			OptionsDialog overlayDialog = overlay.currentDialog;
			if (overlayDialog != null) {
				// The dismiss callback is cleared first, so closing the dialog here does not
				// trigger the action attached for a user dismissal.
				overlayDialog.dismissAction = null;
				overlayDialog.dialog.dismiss();
				overlay.currentDialog = null;
			}
			if (controlsView.getParent() != null) {
				((ViewGroup) controlsView.getParent()).removeView(controlsView);
			}
			this.playerOverlay = null;
		}
		ExoPlayer current = this.player;
		if (current != null) {
			// Position and duration must be read while the player is still alive, so progress is
			// saved before release(). lastPosition also keeps the value for onStart.
			if (this.currentItem != null) {
				this.lastPosition = current.getCurrentPosition();
				AppContext store = this.appStore;
				store.database.saveProgress(store.cacheKey, this.currentItem, this.lastPosition, this.player.getDuration());
			}
			this.player.release();
			this.player = null;
		}
		PlayerView view = this.playerView;
		if (view != null) {
			view.setPlayer(null);
			if (this.playerView.getParent() != null) {
				((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
			}
			this.playerView = null;
		}
		this.inFullscreenPlayer = false;
		this.epgData = null;
	}

	/**
	 * Recomputes the current program from epgData at the present Unix time in seconds and pushes
	 * it to the live tab, but only on the "live" screen, and to the fullscreen remote controls if
	 * they exist. Items that are not live are ignored.
	 */
	public final void updateLiveEpg() {
		ChannelInfo item = this.currentItem;
		if (item == null || !item.type.equals("live")) {
			return;
		}
		ProgramInfo program = new ProgramInfo(this.epgData, System.currentTimeMillis() / 1000L);
		if (this.liveOverlay != null && this.screen.equals("live")) {
			this.liveOverlay.updateProgramInfo(program);
		}
		PlayerController controls = this.remoteControls;
		if (controls != null) {
			controls.updateProgram(program);
		}
	}

	/**
	 * Horizontal LinearLayout with children centered vertically (orientation 0, gravity 16).
	 */
	public final LinearLayout createRow() {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(0);
		row.setGravity(16);
		return row;
	}

	/**
	 * Search screen with a query field, three kind buttons and a five-column result grid. category
	 * is a one-element array that acts as a mutable holder shared by the kind buttons and the
	 * refresh action. A button stores its kind in category[0] and refreshes, and typing refreshes
	 * through a debounced watcher. The first refresh runs right away with "live" selected.
	 */
	public final void showSearch() {
		navigateTo("search", true);
		addHeader("BUSCA GLOBAL");
		InputField queryField = createInputField("Busque canais, filmes e séries", false);
		contentLayout.addView(queryField, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 45.0f)));
		LinearLayout categoryRow = createRow();
		contentLayout.addView(categoryRow);
		LabelView countsLabel = createText("", 13.0f, -5784140);
		contentLayout.addView(countsLabel);
		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setId(View.generateViewId());
		recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
		// Height 0 with weight 1 lets the grid take whatever vertical space the header, field and
		// labels leave.
		contentLayout.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
		RecyclerAdapter adapter = new RecyclerAdapter(this, false, new ActivityCallback(this, 1));
		recyclerView.setAdapter(adapter);
		String[] category = new String[]{"live"};
		FormAction refreshResults = new FormAction(this, queryField, category, countsLabel, adapter, 0);
		String[] labels = {"CANAIS", "FILMES", "SÉRIES"};
		String[] types = {"live", "movie", "series"};
		for (int i = 0; i < 3; i++) {
			String type = types[i];
			addMenuButton(categoryRow, labels[i], new TaskRunnable(category, type, refreshResults, 0));
		}
		queryField.addTextChangedListener(new DebouncedTextWatcher(this, refreshResults));
		refreshResults.run();
		queryField.requestFocus();
	}

	/**
	 * Settings screen with a six-entry menu column on the left and a scrolling content pane on the
	 * right that SettingsScreen fills per section. Menu buttons chain focus up and down among
	 * themselves, the first has no up target and the last no down target, and each sends
	 * right-focus to the content scroll view. Section 0 is shown and its button focused at the
	 * end, after the focus links exist.
	 */
	public final void showSettings() {
		SettingsScreen settings = new SettingsScreen(this);
		navigateTo("settings", true);
		addSubHeader("CONFIGURAÇÕES");
		LinearLayout row = createRow();
		row.setGravity(48);
		contentLayout.addView(row, new LinearLayout.LayoutParams(-1, 0, 1.0f));
		LinearLayout menu = createColumn();
		row.addView(menu, new LinearLayout.LayoutParams(ColorPalette.dp(this, 158.0f), -1));
		String[] labels = {"Conta", "Player", "Categorias", "Controle parental", "Aparência", "Sistema"};
		settings.menuButtons = new Button[6];
		for (int i = 0; i < 6; i++) {
			// Each click passes the button's index i to SettingsClick, and the labels and icons
			// arrays share that index. Adding a menu entry means growing labels, icons and the
			// loop bound together, and the loop bound must match the length of menuButtons.
			FocusableTextView menuButton = createSmallButton(labels[i], new SettingsClick(i, 4, settings));
			menuButton.setTextSize(12.0f);
			menuButton.setGravity(19);
			String[] icons = {"profile", "play", "grid", "lock", "palette", "settings"};
			ButtonIcon drawable = new ButtonIcon(ColorPalette.dp(this, 18.0f), ColorPalette.primaryColor, icons[i]);
			menuButton.setCompoundDrawables(drawable, null, null, null);
			menuButton.setCompoundDrawablePadding(ColorPalette.dp(this, 9.0f));
			menuButton.setTag("settings-menu-" + i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 40.0f));
			layoutParams.setMargins(ColorPalette.dp(this, 3.0f), ColorPalette.dp(this, 4.0f), ColorPalette.dp(this, 3.0f), ColorPalette.dp(this, 4.0f));
			menu.addView(menuButton, layoutParams);
			((Button[]) settings.menuButtons)[i] = menuButton;
		}
		// The scroll view gets a generated id because the menu buttons below point their
		// right-focus at it. The id must exist before that loop runs.
		settings.scroll = new ScrollView(this);
		((ScrollView) settings.scroll).setTag("settings-content");
		((ScrollView) settings.scroll).setId(View.generateViewId());
		((ScrollView) settings.scroll).setFillViewport(true);
		((ScrollView) settings.scroll).setBackground(ColorPalette.roundedBackground(ColorPalette.dp(this, 10.0f), -1073540594, -15117500));
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
		scrollParams.leftMargin = ColorPalette.dp(this, 18.0f);
		row.addView((ScrollView) settings.scroll, scrollParams);
		settings.content = createColumn();
		((LinearLayout) settings.content).setPadding(ColorPalette.dp(this, 20.0f), ColorPalette.dp(this, 14.0f), ColorPalette.dp(this, 20.0f), ColorPalette.dp(this, 12.0f));
		((ScrollView) settings.scroll).addView((LinearLayout) settings.content, new FrameLayout.LayoutParams(-1, -2));
		for (Button button : (Button[]) settings.menuButtons) {
			button.setNextFocusRightId(((ScrollView) settings.scroll).getId());
		}
		for (int i = 0; i < ((Button[]) settings.menuButtons).length; i++) {
			if (i > 0) {
				((Button[]) settings.menuButtons)[i].setNextFocusUpId(((Button[]) settings.menuButtons)[i - 1].getId());
			}
			if (i < ((Button[]) settings.menuButtons).length - 1) {
				((Button[]) settings.menuButtons)[i].setNextFocusDownId(((Button[]) settings.menuButtons)[i + 1].getId());
			}
		}
		settings.showSection(0);
		((Button[]) settings.menuButtons)[0].requestFocus();
	}

	/**
	 * Starts an EPG fetch for item in the background. With showDialog, a loading dialog with a
	 * Cancel button is shown first. If fullscreen remote controls exist, the dialog is also
	 * registered as their dialog so Back and their dismiss handling close it. The result callback
	 * and the error callback are the same EpgResultCallback class built with variant 1 and 0, and
	 * both get the dialog, which is null when no dialog was requested.
	 */
	public final void showEpg(ChannelInfo item, boolean showDialog) {
		OptionsDialog loadingDialog = null;
		if (showDialog) {
			loadingDialog = new OptionsDialog(this, "EPG · " + item.name);
			loadingDialog.body.setTag("epg-loading");
			loadingDialog.setMessage("Carregando programação...");
			Dialog dialog = loadingDialog.dialog;
			loadingDialog.addButton("Cancelar", dialog::dismiss);
			loadingDialog.requestFocusOn(loadingDialog.buttonRow.getChildAt(0));
			PlayerController controls = this.remoteControls;
			if (controls != null) {
				controls.dialog = loadingDialog;
				loadingDialog.dismissAction = new DeferredAction(controls, loadingDialog, 7);
			}
		}
		runAsync(new EpgTask(this, item, showDialog), new EpgResultCallback(this, showDialog, loadingDialog, item, 1), new EpgResultCallback(this, showDialog, loadingDialog, item, 0));
	}

	/**
	 * Submits task to the shared executor and wraps it in an AsyncWorker that carries the screen
	 * generation at submit time along with both callbacks. The Future is kept in pendingTask so
	 * navigation, back and onStop can cancel it.
	 */
	public final void runAsync(Task task, TaskCallback onResult, TaskCallback onError) {
		int generation = this.screenGeneration;
		this.pendingTask = this.appStore.executor.submit(new AsyncWorker(this, task, generation, onResult, onError));
	}

	/**
	 * Label whose text first goes through localize. Callers that later replace the text with
	 * setText bypass that translation.
	 */
	public final LabelView createText(String text, float textSizeSp, int color) {
		String labelText = localize(text);
		LabelView label = new LabelView(this);
		label.setText(labelText);
		label.setTextSize(textSizeSp);
		label.setTextColor(color);
		label.setFontFeatureSettings("kern");
		return label;
	}

	/**
	 * Moves the existing PlayerView between its screen container and the full root frame without
	 * recreating the player. Entering saves the focused view's id, switches to zoom resize mode,
	 * enables cutout mode and creates PlayerController for remote keys. Leaving releases those
	 * controls, puts the view back at index 0 of playerContainer (below the container's other
	 * children), restores fit mode without the built-in controller, re-attaches the click listener
	 * and refocuses the saved view. Nothing happens if there is no player or view.
	 */
	public final void toggleFullscreen() {
		if (this.playerView != null && this.player != null) {
			if (!this.inFullscreenPlayer) {
				this.savedFocusId = (getCurrentFocus() != null) ? getCurrentFocus().getId() : 0;
				((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
				this.rootFrame.addView(this.playerView, new FrameLayout.LayoutParams(-1, -1));
				this.playerView.setResizeMode(3);
				this.inFullscreenPlayer = true;
				setCutoutMode(true);
				this.remoteControls = new PlayerController(this);
				return;
			}
			PlayerController controls = this.remoteControls;
			if (controls != null) {
				controls.release();
				this.remoteControls = null;
			}
			this.rootFrame.removeView(this.playerView);
			this.playerContainer.addView(this.playerView, 0, new FrameLayout.LayoutParams(-1, -1));
			this.playerView.setResizeMode(0);
			this.playerView.setUseController(false);
			this.playerView.setShowBuffering(1);
			this.playerView.setOnClickListener(new PlayerClickListener(this, 0));
			this.inFullscreenPlayer = false;
			setCutoutMode(false);
			View focusTarget = this.rootFrame.findViewById(this.savedFocusId);
			if (focusTarget != null) {
				focusTarget.requestFocus();
			}
		}
	}

	/**
	 * Returns text unchanged for the "pt" language or when Translations has no entry. Otherwise it
	 * picks entry index 1 for "es" and index 0 for any other language. For example, with language
	 * "es" and an entry of two strings, the second string is returned.
	 */
	public final String localize(String text) {
		String language = this.appStore.prefs.getString("language", "pt");
		String[] translations = (String[]) Translations.map.get(text);
		return (translations == null || language.equals("pt")) ? text : translations[language.equals("es") ? 1 : 0];
	}

	/**
	 * Refreshes the home weather view and the subscription status and expiry labels. exp_date is
	 * read as Unix seconds, multiplied by 1000 for Date and compared with the current time in
	 * seconds. 0 or a missing value means no expiry is shown. Having an M3U URL changes the status
	 * text, but a past expiry always overrides it with the expired text.
	 */
	public final void updateSubscriptionInfo() {
		if (this.spinnerView != null) {
			this.spinnerView.refresh();
		}
		// statusView and expiryView are both created by showHome, so checking one covers both.
		if (this.statusView == null) {
			return;
		}
		long optLong = this.appStore.userInfo.optLong("exp_date", 0L);
		String sessionStatusText = this.appStore.m3uUrl.isEmpty() ? "ASSINATURA ATIVA" : "LISTA M3U";
		String expirationText;
		if (optLong > 0) {
			expirationText = "Válida até " + new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(optLong * 1000));
		} else {
			expirationText = "Validade não informada pelo servidor";
		}
		if (optLong > 0 && optLong < System.currentTimeMillis() / 1000) {
			// Rewrites only the prefix of the already formatted date, so the date itself stays the
			// same and only the wording changes to expired.
			expirationText = expirationText.replace("Válida até", "Expirou em");
			sessionStatusText = "ASSINATURA VENCIDA";
		}
		this.statusView.setText(sessionStatusText);
		this.expiryView.setText(expirationText);
	}

	/**
	 * Account screen: a centered panel with account details on the left and support info on the
	 * right, plus a row of contact buttons and a change-access button. The panel width is the
	 * smaller of 970 dp and the screen width minus 60 dp. For example, on a 1920 px screen where
	 * 970 dp is 1940 px and 60 dp is 120 px, the panel is 1800 px wide. Focus starts on the
	 * change-access button.
	 */
	public final void showAccount() {
		AccountScreen account = new AccountScreen(this, 0);
		navigateTo("account", true);
		addSubHeader("CONTA E SUPORTE");
		ViewGroup frame = new FrameLayout(this);
		contentLayout.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1.0f));
		LinearLayout panel = createColumn();
		panel.setTag("account-panel");
		panel.setPadding(account.theme.dp(32.0f), account.theme.dp(24.0f), account.theme.dp(32.0f), account.theme.dp(24.0f));
		panel.setBackground(ColorPalette.roundedBackground(account.theme.dp(18.0f), -452782319, -14196404));
		int panelWidth = Math.min(account.theme.dp(970.0f), getResources().getDisplayMetrics().widthPixels - ColorPalette.dp(this, 60.0f));
		frame.addView(panel, new FrameLayout.LayoutParams(panelWidth, -2, 17));
		TextView title = account.theme.label("Sua conta", 26.0f, ColorPalette.focusColor);
		title.setTypeface(null, 1);
		int titleHeight = account.theme.dp(43.0f);
		panel.addView(title, new LinearLayout.LayoutParams(-1, titleHeight));
		LinearLayout columns = createRow();
		columns.setGravity(48);
		panel.addView(columns);
		LinearLayout details = createColumn();
		columns.addView(details, new LinearLayout.LayoutParams(0, -2, 1.0f));
		long optLong = this.appStore.userInfo.optLong("exp_date", 0L);
		account.addRow(details, "profile", "Usuário", this.appStore.username);
		account.addRow(details, "check", "Status", this.appStore.userInfo.optString("status", "Não informado"));
		account.addRow(details, "servers", "Servidor", account.serverText());
		String expiry;
		if (optLong > 0L) {
			// Expiry here is formatted with a fixed pt-BR locale and includes hours and minutes,
			// unlike the home screen label, which uses the device locale and the date only.
			Locale locale = new Locale("pt", "BR");
			expiry = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale).format(new Date(1000L * optLong));
		} else {
			expiry = "Não informada";
		}
		account.addRow(details, "calendar", "Expiração", expiry);
		account.addRow(details, "tv", "ID do dispositivo", this.appStore.friendlyDeviceId());
		account.addRow(details, "play", "Versão do app", "MaxPlay Ultra 1.0.0 · Ultra Classic");
		String supportQr = this.appStore.appConfig.optString("support_qr", "");
		LinearLayout support = createColumn();
		support.setPadding(account.theme.dp(26.0f), account.theme.dp(6.0f), 0, 0);
		int supportWidth = account.theme.dp(280.0f);
		columns.addView(support, new LinearLayout.LayoutParams(supportWidth, -2));
		TextView supportName = account.theme.label(this.appStore.appConfig.optString("support_name", "Suporte MaxPlay Ultra"), 19.0f, ColorPalette.focusColor);
		supportName.setMaxLines(2);
		int supportNameHeight = account.theme.dp(48.0f);
		support.addView(supportName, new LinearLayout.LayoutParams(-1, supportNameHeight));
		String supportText = this.appStore.appConfig.optString("support_text", "");
		if (!supportText.isEmpty()) {
			TextView supportTextView = account.theme.label(supportText, 16.0f, -5784140);
			supportTextView.setMaxLines(3);
			int supportTextHeight = account.theme.dp(64.0f);
			support.addView(supportTextView, new LinearLayout.LayoutParams(-1, supportTextHeight));
		}
		// With a configured QR image address the image is loaded through Glide with the
		// application context. Otherwise a hint text takes its place, so the support column keeps
		// content either way.
		if (!supportQr.isEmpty()) {
			ImageView qrView = new ImageView(this);
			qrView.setTag("account-support-qr");
			qrView.setContentDescription("QR code do WhatsApp do suporte");
			qrView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			int qrWidth = account.theme.dp(150.0f);
			int qrHeight = account.theme.dp(150.0f);
			support.addView(qrView, new LinearLayout.LayoutParams(qrWidth, qrHeight));
			Glide.with(getApplicationContext()).load(supportQr).into(qrView);
		} else {
			TextView hint = account.theme.label("Os contatos de atendimento aparecem aqui quando configurados pelo administrador.", 16.0f, -5784140);
			hint.setMaxLines(4);
			int hintHeight = account.theme.dp(90.0f);
			support.addView(hint, new LinearLayout.LayoutParams(-1, hintHeight));
		}
		ViewGroup actions = createRow();
		int actionsHeight = account.theme.dp(54.0f);
		LinearLayout.LayoutParams actionsParams = new LinearLayout.LayoutParams(-1, actionsHeight);
		actionsParams.topMargin = account.theme.dp(20.0f);
		panel.addView(actions, actionsParams);
		ArrayList focusables = new ArrayList<>();
		String[] keys = {"support_whatsapp", "support_telegram", "support_link"};
		// A contact button is added only for a config key with a non-empty value. focusables
		// therefore holds between zero and three contact buttons, in key order, before the
		// change-access button, and the focus chain follows that order.
		for (int i = 0; i < 3; i++) {
			String key = keys[i];
			String contact = account.activity.appStore.appConfig.optString(key, "");
			if (!contact.isEmpty()) {
				TextView contactButton = account.theme.createButton(key.equals("support_whatsapp") ? "WhatsApp" : key.equals("support_telegram") ? "Telegram" : "Suporte", null, new DeferredAction(account, contact, 0));
				String icon = key.equals("support_whatsapp") ? "whatsapp" : key.equals("support_telegram") ? "telegram" : "profile";
				int iconSize = account.theme.dp(22.0f);
				int iconColor = ColorPalette.primaryColor;
				contactButton.setCompoundDrawables(new ButtonIcon(iconSize, iconColor, icon), null, null, null);
				LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
				contactParams.rightMargin = account.theme.dp(14.0f);
				actions.addView(contactButton, contactParams);
				focusables.add(contactButton);
			}
		}
		View changeButton = account.theme.createButton("Trocar acesso", "back", new ChangeAccessAction(account, 0));
		changeButton.setTag("account-change");
		int changeWidth = account.theme.dp(210.0f);
		actions.addView(changeButton, new LinearLayout.LayoutParams(changeWidth, -1));
		focusables.add(changeButton);
		ColorPalette.chainFocus((View[]) focusables.toArray(new View[0]));
		changeButton.requestFocus();
	}

	/**
	 * Wraps createButton with a fixed 43 dp height, content width and small margins before
	 * appending it to row.
	 */
	public final void addMenuButton(LinearLayout row, String label, Runnable action) {
		FocusableTextView button = createButton(label, action);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, ColorPalette.dp(this, 43.0f));
		layoutParams.setMargins(ColorPalette.dp(this, 3.0f), ColorPalette.dp(this, 4.0f), ColorPalette.dp(this, 6.0f), ColorPalette.dp(this, 4.0f));
		row.addView(button, layoutParams);
	}

	/**
	 * Routes key-down events by priority. The VOD overlay handles media keys (play/pause, play,
	 * pause, fast-forward and rewind by 10 s), then the remote controls, then channel stepping.
	 * D-pad and enter keys are consumed only when they first reveal hidden controls, so the first
	 * press shows the controls and later presses move focus normally. Media next/previous and
	 * channel up/down switch items whenever a player exists. Anything unhandled goes to the
	 * default dispatch.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
		VodControls overlay = this.playerOverlay;
		if (overlay != null) {
			ExoPlayer overlayPlayer = overlay.player;
			boolean handled = false;
			int keyCode = keyEvent.getKeyCode();
			if (keyEvent.getAction() == 0) {
				// Key codes 85, 126, 127, 90 and 89 are the KeyEvent media play/pause, play,
				// pause, fast-forward and rewind keys.
				if (keyCode == 85) {
					overlay.togglePlayback();
					handled = true;
				} else if (keyCode == 126) {
					overlayPlayer.play();
					overlay.showControls();
					handled = true;
				} else if (keyCode == 127) {
					overlayPlayer.pause();
					overlay.showControls();
					handled = true;
				} else if (keyCode == 90) {
					overlay.seekBy(10000L);
					overlay.showControls();
					handled = true;
				} else if (keyCode == 89) {
					overlay.seekBy(-10000L);
					overlay.showControls();
					handled = true;
				} else if (keyCode == 23 || keyCode == 66 || keyCode == 21 || keyCode == 22 || keyCode == 19 || keyCode == 20) {
					boolean wasVisible = overlay.controlsVisible;
					overlay.showControls();
					handled = !wasVisible;
				}
			}
			if (handled) {
				return true;
			}
		}
		PlayerController controls = this.remoteControls;
		if (controls != null) {
			boolean handled = false;
			if (keyEvent.getAction() == 0) {
				int keyCode = keyEvent.getKeyCode();
				if (keyCode == 23 || keyCode == 66 || keyCode == 21 || keyCode == 22 || keyCode == 19 || keyCode == 20) {
					handled = !controls.controlsVisible;
					controls.showControls();
				}
			}
			if (handled) {
				return true;
			}
		}
		if (this.player != null && keyEvent.getAction() == 0) {
			// 87/166 are media-next and channel-up, and 88/167 are media-previous and
			// channel-down. These keys are consumed even when no other item exists, since
			// switchChannel then just shows a toast.
			if (keyEvent.getKeyCode() == 87 || keyEvent.getKeyCode() == 166) {
				switchChannel(1);
				return true;
			}
			if (keyEvent.getKeyCode() == 88 || keyEvent.getKeyCode() == 167) {
				switchChannel(-1);
				return true;
			}
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	/**
	 * Finds the current item in currentList by id and moves step positions, with no wrap-around.
	 * For example, with 10 items and the current one at index 9, a step of +1 gives target 10 and
	 * shows the no-other-item toast. An item not found in the list gives index -1 and also only
	 * shows the toast. The new item still passes through guardedAction, so locked channels ask for
	 * the PIN.
	 */
	public final void switchChannel(int step) {
		if (this.currentItem == null || this.currentList.isEmpty()) {
			return;
		}
		int index = -1;
		for (int i = 0; i < this.currentList.size(); i++) {
			if (((ChannelInfo) this.currentList.get(i)).id.equals(this.currentItem.id)) {
				index = i;
				break;
			}
		}
		int target = index + step;
		if (index < 0 || target < 0 || target >= this.currentList.size()) {
			showToast("Não há outro item nesta lista.");
		} else {
			ChannelInfo next = (ChannelInfo) this.currentList.get(target);
			guardedAction(next, new SwitchPlayback(this, next, 7));
		}
	}

	/**
	 * Splash screen with logo, indeterminate bar and status text, kept out of the back stack. It
	 * starts the credential login task, which receives the status label, with ActivityCallback
	 * variant 3 for the result and variant 4 for the error.
	 */
	public final void showSplash() {
		navigateTo("splash", false);
		this.contentLayout.setGravity(17);
		TitlePanel logo = new TitlePanel((Context) this);
		this.contentLayout.addView(logo, new LinearLayout.LayoutParams(ColorPalette.dp(this, 300.0f), ColorPalette.dp(this, 95.0f)));
		ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setTag("startup-progress");
		progressBar.setIndeterminate(true);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ColorPalette.dp(this, 290.0f), ColorPalette.dp(this, 5.0f));
		layoutParams.topMargin = ColorPalette.dp(this, 18.0f);
		this.contentLayout.addView(progressBar, layoutParams);
		LabelView status = createText("Conectando ao painel...", 15.0f, -657675);
		status.setTag("startup-status");
		status.setGravity(17);
		status.setMaxLines(2);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ColorPalette.dp(this, 420.0f), ColorPalette.dp(this, 44.0f));
		layoutParams2.topMargin = ColorPalette.dp(this, 9.0f);
		this.contentLayout.addView(status, layoutParams2);
		runAsync(new CredentialLoginTask(this, status, 2), new ActivityCallback(this, 3), new ActivityCallback(this, 4));
	}

	/**
	 * Button with localized text, the shared focus style and a click listener that runs action.
	 * All other button helpers build on this one.
	 */
	public final FocusableTextView createButton(String label, Runnable action) {
		String text = localize(label);
		FocusableTextView button = new FocusableTextView(this);
		button.setText(text);
		button.setTextColor(-657675);
		button.setTextSize(13.0f);
		button.setAllCaps(false);
		button.setPadding(ColorPalette.dp(this, 12.0f), ColorPalette.dp(this, 6.0f), ColorPalette.dp(this, 12.0f), ColorPalette.dp(this, 6.0f));
		ColorPalette.applyFocusStyle(button);
		button.setOnClickListener(new RunOnClick(action, 3));
		return button;
	}

	public final LinearLayout createColumn() {
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(1);
		return column;
	}

	/**
	 * Compact variant of createButton. Minimum sizes are zeroed so the layout params set by the
	 * caller decide the final size.
	 */
	public final FocusableTextView createSmallButton(String label, Runnable action) {
		FocusableTextView button = createButton(label, action);
		button.setTextSize(11.0f);
		button.setMinHeight(0);
		button.setMinimumHeight(0);
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		button.setPadding(ColorPalette.dp(this, 8.0f), ColorPalette.dp(this, 3.0f), ColorPalette.dp(this, 8.0f), ColorPalette.dp(this, 3.0f));
		button.setSingleLine(true);
		return button;
	}

	/**
	 * Series go to a dedicated overview screen whose pause and resume hooks are
	 * SeriesOverviewAction variants 0 and 1, with SeriesInfoTask used both as the task and as the
	 * result callback. Any other type gets a generic detail screen with a loading label that the
	 * detail action or the error callback later replaces or updates.
	 */
	public final void showDetail(ChannelInfo item) {
		if (item.type.equals("series")) {
			SeriesOverview seriesView = new SeriesOverview(this, item);
			MainActivity activity = seriesView.activity;
			activity.navigateTo("series-overview", true);
			activity.contentLayout.setPadding(0, 0, 0, 0);
			activity.onPauseAction = new SeriesOverviewAction(seriesView, 0);
			activity.onResumeAction = new SeriesOverviewAction(seriesView, 1);
			LabelView loading = seriesView.theme.label("Carregando informações da série...", 18.0f, -5784140);
			loading.setGravity(17);
			activity.contentLayout.addView(loading, new LinearLayout.LayoutParams(-1, -1));
			activity.runAsync(new SeriesInfoTask(seriesView), new SeriesInfoTask(seriesView), new DetailErrorCallback(loading, 1));
			return;
		}
		navigateTo("detail", true);
		addSubHeader(item.name);
		LabelView loading = createText("Carregando informações...", 18.0f, -5784140);
		contentLayout.addView(loading);
		runAsync(new DispatchTask(this, item, 5), new MovieDetailAction(this, loading, item, 0), new DetailErrorCallback(loading, 0));
	}

	/**
	 * Single-line themed text field with a generated id, which the login focus links depend on.
	 * password=true sets input type 129 (text, password variation) and a password transformation.
	 * Otherwise the type is 1 (plain text). KeyboardOpener is attached as the key listener.
	 */
	public final InputField createInputField(String hint, boolean password) {
		InputField field = new InputField(this);
		field.setId(View.generateViewId());
		field.setHint(localize(hint));
		field.setSingleLine(true);
		field.setTextColor(-657675);
		field.setHintTextColor(-5784140);
		field.setTextSize(17.0f);
		field.setPadding(ColorPalette.dp(this, 14.0f), ColorPalette.dp(this, 8.0f), ColorPalette.dp(this, 14.0f), ColorPalette.dp(this, 8.0f));
		field.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(this, 8.0f), -267903978, -14064821));
		field.setInputType(password ? 129 : 1);
		if (password) {
			field.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		field.setOnKeyListener(new KeyboardOpener());
		return field;
	}

	/**
	 * Full-size header row with logo, ellipsized title and Home/Back buttons. NavigationAction
	 * variants 10 and 8 serve as Home and Back here.
	 */
	public final void addHeader(String title) {
		LinearLayout row = createRow();
		row.addView(new TitlePanel((Context) this), new LinearLayout.LayoutParams(ColorPalette.dp(this, 150.0f), ColorPalette.dp(this, 50.0f)));
		TextView titleView = createText(title, 24.0f, -657675);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setPadding(ColorPalette.dp(this, 20.0f), 0, 0, 0);
		row.addView(titleView, new LinearLayout.LayoutParams(0, ColorPalette.dp(this, 50.0f), 1.0f));
		addMenuButton(row, "⌂ Início", new NavigationAction(this, 10));
		addMenuButton(row, "Voltar", new NavigationAction(this, 8));
		contentLayout.addView(row);
	}

	/**
	 * Home screen. The back stack is cleared and contentLayout is hidden (visibility 8), so every
	 * element is placed directly on rootFrame with placeFractional at fractions of the screen
	 * size. Tiles start at x = 0.025 + i·0.192 with width 0.183, so the fifth tile spans 0.793 to
	 * 0.976 of the width. The resume hook refreshes subscription info when returning here.
	 */
	public final void showHome() {
		this.backStack.clear();
		navigateTo("home", false);
		this.contentLayout.setVisibility(8);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		View brandView = new TitlePanel((Context) this);
		String brandLogoUrl = this.appStore.appConfig.optString("logo", "");
		// The configured logo replaces the built-in title panel unless it is empty or equals the
		// panel's default logo asset address.
		if (!brandLogoUrl.isEmpty() && !brandLogoUrl.equals("https://panel.example/assets/".concat("app-logo.png"))) {
			ImageView brandImageView = new ImageView(this);
			brandView = brandImageView;
			brandImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Glide.with(getApplicationContext()).load(brandLogoUrl).into(brandImageView);
		}
		placeFractional(this.rootFrame, brandView, 0.026f, 0.025f, 0.205f, 0.12f, screenWidth, screenHeight);
		LinearLayout wordmarkColumn = createColumn();
		wordmarkColumn.setGravity(17);
		// Text size is the larger of 22 and 0.033 times the screen width divided by
		// CollectionUtils.density. If that quotient is 960, the size is 31.68. Below about 667 the
		// floor of 22 applies.
		TextView wordmarkTextView = createText("ULTRA CLASSIC", Math.max(22.0f, ((float) screenWidth) / CollectionUtils.density(this) * 0.033f), ColorPalette.focusColor);
		wordmarkTextView.setTypeface(null, 1);
		SpannableString wordmark = new SpannableString("ULTRA CLASSIC");
		// Colors the first five characters of the span separately from the rest of the wordmark.
		wordmark.setSpan(new ForegroundColorSpan(-657675), 0, 5, 0);
		wordmarkTextView.setText(wordmark);
		wordmarkTextView.setGravity(17);
		wordmarkTextView.setSingleLine(true);
		wordmarkTextView.setIncludeFontPadding(false);
		wordmarkColumn.addView(wordmarkTextView, new LinearLayout.LayoutParams(-1, -2));
		TextView subTextView = createText("V I S U A L  S O F I S T I C A D O  P A R A  S U A  T V", 9.0f, -657675);
		subTextView.setGravity(17);
		subTextView.setSingleLine(true);
		subTextView.setIncludeFontPadding(false);
		subTextView.setPadding(0, ColorPalette.dp(this, 4.0f), 0, 0);
		wordmarkColumn.addView(subTextView, new LinearLayout.LayoutParams(-1, -2));
		placeFractional(this.rootFrame, wordmarkColumn, 0.3f, 0.035f, 0.4f, 0.14f, screenWidth, screenHeight);
		LinearLayout navRow = createRow();
		String[] navLabels = {"Home", "Esportes", "Busca", "Configurações", "Conta"};
		Runnable[] navActions = {new NavigationAction(this, 2), new NavigationAction(this, 3), new NavigationAction(this, 4), new NavigationAction(this, 5), new NavigationAction(this, 6)};
		View[] nav = new View[5];
		for (int i = 0; i < 5; i++) {
			View navButton = new NavButton(this, i, navLabels[i]);
			Runnable runnable = navActions[i];
			navButton.setOnClickListener(new RunOnClick(runnable, 0));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
			layoutParams.setMargins(ColorPalette.dp(this, 2.0f), 0, ColorPalette.dp(this, 2.0f), 0);
			navRow.addView(navButton, layoutParams);
			nav[i] = navButton;
		}
		ColorPalette.chainFocus(nav);
		placeFractional(this.rootFrame, navRow, 0.705f, 0.06f, 0.215f, 0.072f, screenWidth, screenHeight);
		View[] tiles = new View[5];
		String[] tileLabels = {"CANAIS", "FILMES", "SÉRIES", "ANIMES", "HISTÓRICO"};
		for (int i = 0; i < 5; i++) {
			View tile = new HomeTile(this, i, localize(tileLabels[i]));
			tile.setOnClickListener(new ClickRouter(i, 0, this));
			placeFractional(this.rootFrame, tile, ((float) i) * 0.192f + 0.025f, 0.2f, 0.183f, 0.492f, screenWidth, screenHeight);
			tiles[i] = tile;
			// Nav button i and tile i point at each other vertically. Math.min(4, i) never changes
			// i because the loop stops at 4.
			tile.setNextFocusUpId(nav[Math.min(4, i)].getId());
			nav[i].setNextFocusDownId(tile.getId());
		}
		ColorPalette.chainFocus(tiles);
		LinearLayout subscriptionRow = createRow();
		subscriptionRow.setPadding(ColorPalette.dp(this, 16.0f), ColorPalette.dp(this, 8.0f), ColorPalette.dp(this, 12.0f), ColorPalette.dp(this, 8.0f));
		subscriptionRow.setTag("subscription-info");
		subscriptionRow.setFocusable(false);
		subscriptionRow.setClickable(false);
		// 393216 blocks focus from reaching descendants, so this informational row cannot take
		// D-pad focus.
		subscriptionRow.setDescendantFocusability(393216);
		subscriptionRow.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(this, 13.0f), -905768434, -14461122));
		subscriptionRow.addView(new TitlePanel(this), new LinearLayout.LayoutParams(ColorPalette.dp(this, 34.0f), ColorPalette.dp(this, 34.0f)));
		LinearLayout infoTextColumn = createColumn();
		infoTextColumn.setGravity(16);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
		infoParams.leftMargin = ColorPalette.dp(this, 14.0f);
		subscriptionRow.addView(infoTextColumn, infoParams);
		this.statusView = createText("", 12.0f, ColorPalette.focusColor);
		this.statusView.setTypeface(null, 1);
		this.statusView.setSingleLine(true);
		this.statusView.setIncludeFontPadding(false);
		infoTextColumn.addView(this.statusView, new LinearLayout.LayoutParams(-1, -2));
		this.expiryView = createText("", 11.0f, -657675);
		this.expiryView.setSingleLine(true);
		this.expiryView.setIncludeFontPadding(false);
		this.expiryView.setPadding(0, ColorPalette.dp(this, 4.0f), 0, 0);
		infoTextColumn.addView(this.expiryView, new LinearLayout.LayoutParams(-1, -2));
		placeFractional(this.rootFrame, subscriptionRow, 0.025f, 0.732f, 0.29f, 0.112f, screenWidth, screenHeight);
		this.spinnerView = new HomeWeatherView(this);
		placeFractional(this.rootFrame, this.spinnerView, 0.72f, 0.732f, 0.255f, 0.112f, screenWidth, screenHeight);
		// Down from a tile targets the tile itself, which keeps focus in the tile row instead of
		// letting it fall into the lower widgets.
		for (int i = 0; i < 5; i++) {
			tiles[i].setNextFocusDownId(tiles[i].getId());
		}
		LinearLayout footerColumn = createColumn();
		footerColumn.setGravity(17);
		TextView footer = createText(this.appStore.appConfig.optString("footer", "SEU CONTEÚDO, SUA EXPERIÊNCIA"), 15.0f, ColorPalette.focusColor);
		footer.setLetterSpacing(0.18f);
		String footerText = footer.getText().toString();
		SpannableString footerSpannable = new SpannableString(footerText);
		// The text up to and including the first comma gets the second color. For "SEU CONTEÚDO,
		// SUA EXPERIÊNCIA" the comma is at index 12, so the span covers indices 0 to 12. Without a
		// comma the whole footer stays in focusColor.
		int footerSplit = footerText.indexOf(",");
		if (footerSplit >= 0) {
			footerSpannable.setSpan(new ForegroundColorSpan(-657675), 0, footerSplit + 1, 0);
		}
		footer.setText(footerSpannable);
		footer.setGravity(17);
		footer.setSingleLine(true);
		footer.setIncludeFontPadding(false);
		footerColumn.addView(footer, new LinearLayout.LayoutParams(-1, -2));
		TextView footerSub = createText("Suporte a M3U & Xtream Codes API", 11.0f, -5784140);
		footerSub.setPadding(0, ColorPalette.dp(this, 5.0f), 0, 0);
		footerSub.setGravity(17);
		footerSub.setSingleLine(true);
		footerSub.setIncludeFontPadding(false);
		footerColumn.addView(footerSub, new LinearLayout.LayoutParams(-1, -2));
		placeFractional(this.rootFrame, footerColumn, 0.2f, 0.904f, 0.6f, 0.085f, screenWidth, screenHeight);
		updateSubscriptionInfo();
		this.onResumeAction = this::updateSubscriptionInfo;
		tiles[0].requestFocus();
		if (this.spinnerView != null) {
			this.spinnerView.refresh();
		}
	}

	/**
	 * Compact header used by most inner screens. It also resets the content padding, which undoes
	 * screens that zero it. The "Voltar" button gets NavigationAction variant 8 and the home
	 * button variant 9.
	 */
	public final void addSubHeader(String title) {
		this.contentLayout.setPadding(ColorPalette.dp(this, 18.0f), ColorPalette.dp(this, 10.0f), ColorPalette.dp(this, 18.0f), ColorPalette.dp(this, 10.0f));
		LinearLayout row = createRow();
		row.addView(new TitlePanel((Context) this), new LinearLayout.LayoutParams(ColorPalette.dp(this, 124.0f), ColorPalette.dp(this, 40.0f)));
		TextView titleView = createText(title, 20.0f, -657675);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setPadding(ColorPalette.dp(this, 14.0f), 0, ColorPalette.dp(this, 8.0f), 0);
		row.addView(titleView, new LinearLayout.LayoutParams(0, ColorPalette.dp(this, 40.0f), 1.0f));
		titleView.setGravity(16);
		String[] labels = {"⌂ Início", "Voltar"};
		for (int i = 0; i < 2; i++) {
			String label = labels[i];
			FocusableTextView button = createSmallButton(label, label.equals("Voltar") ? new NavigationAction(this, 8) : new NavigationAction(this, 9));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ColorPalette.dp(this, 67.0f), ColorPalette.dp(this, 30.0f));
			layoutParams.setMargins(ColorPalette.dp(this, 3.0f), 0, ColorPalette.dp(this, 3.0f), 0);
			row.addView(button, layoutParams);
		}
		this.contentLayout.addView(row, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 46.0f)));
	}

	/**
	 * Back follows a fixed priority. An open VOD overlay dialog is dismissed, then visible overlay
	 * controls are hidden, then the same for remote controls, then fullscreen is left, then the
	 * back stack is popped. With an empty stack, home asks for exit confirmation, login finishes
	 * the activity and any other screen goes home.
	 */
	@Override
	public final void onBackPressed() {
		VodControls overlay = this.playerOverlay;
		if (overlay != null) {
			OptionsDialog overlayDialog = overlay.currentDialog;
			if (overlayDialog != null && overlayDialog.dialog.isShowing()) {
				overlay.currentDialog.dialog.dismiss();
				return;
			} else if (overlay.controlsVisible) {
				overlay.hideControls();
				return;
			}
		}
		PlayerController controls = this.remoteControls;
		if (controls != null) {
			OptionsDialog controlsDialog = controls.dialog;
			if (controlsDialog != null && controlsDialog.dialog.isShowing()) {
				controls.dialog.dialog.dismiss();
				return;
			} else if (controls.controlsVisible) {
				controls.hideControls();
				return;
			}
		}
		if (this.inFullscreenPlayer) {
			toggleFullscreen();
			return;
		}
		if (!this.backStack.isEmpty()) {
			// Same teardown as navigateTo (pause hook, cancel task and network calls, release
			// player, bump generation), so the restored screen never receives work from the one
			// being left.
			if (this.onPauseAction != null) {
				this.onPauseAction.run();
			}
			if (this.pendingTask != null) {
				this.pendingTask.cancel(true);
			}
			this.appStore.client.dispatcher().cancelAll();
			releasePlayer();
			this.screenGeneration++;
			ScreenState state = (ScreenState) this.backStack.pop();
			this.rootFrame = state.root;
			this.contentLayout = state.content;
			this.screen = state.screen;
			setCutoutMode(this.screen.equals("player"));
			this.onPauseAction = state.onPause;
			this.onResumeAction = state.onResume;
			// The saved root is reinstalled as it was, not rebuilt, so its views keep their state.
			// Only the resume hook, RecyclerView scroll positions and focus are applied again.
			setContentView(this.rootFrame);
			if (this.onResumeAction != null) {
				this.onResumeAction.run();
			}
			for (Map.Entry entry : (Set<Map.Entry>) state.scrollStates.entrySet()) {
				((RecyclerView) entry.getKey()).getLayoutManager().onRestoreInstanceState((Parcelable) entry.getValue());
			}
			// Focus is restored just before the next draw, once the reinstalled tree is attached
			// and laid out.
			state.root.getViewTreeObserver().addOnPreDrawListener(new FocusRestorer(state));
			return;
		}
		if (this.screen.equals("home")) {
			OptionsDialog.showConfirmDialog(this, "Fechar MaxPlay Ultra?", new NavigationAction(this, 7));
		} else if (this.screen.equals("login")) {
			finish();
		} else {
			showHome();
		}
	}

	// What the window's decor finds focused (Robolectric's activity otherwise answers a field tests set).
	@Override
	public final View getCurrentFocus() {
		// Returns null when nothing in the window holds focus, which navigateTo and
		// toggleFullscreen turn into id 0.
		return getWindow().getDecorView().findFocus();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.appStore = ((UltraApp) getApplication()).appContext;
		// 5894 combines the immersive-sticky, fullscreen and hide-navigation system UI flags with
		// their layout counterparts. Flag 128 keeps the screen on for the activity's window.
		getWindow().getDecorView().setSystemUiVisibility(5894);
		getWindow().addFlags(128);
		showSplash();
		RepeatingTask timeout = this.timeoutRunnable;
		this.handler.postDelayed(timeout, 10000L);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Bumping the generation and clearing the handler keeps queued posts and background
		// results from reaching a destroyed activity. releasePlayer then saves progress.
		this.screenGeneration++;
		this.handler.removeCallbacksAndMessages(null);
		releasePlayer();
	}

	/**
	 * Runs its restore work only after a real stop. It re-runs the resume hook and re-posts the
	 * timeout. A splash or sync screen starts the login flow again. The player screen restarts its
	 * item in the same container, live from 0 and VOD from the position saved by releasePlayer in
	 * onStop.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		boolean stopped = this.wasStopped;
		this.wasStopped = false;
		if (stopped) {
			if (this.onResumeAction != null) {
				this.onResumeAction.run();
			}
			RepeatingTask timeout = this.timeoutRunnable;
			this.handler.postDelayed(timeout, 10000L);
			if (this.screen.equals("splash") || this.screen.equals("sync")) {
				showSplash();
			} else if (this.screen.equals("player") && this.currentItem != null && this.playerContainer != null) {
				startPlayback(this.currentItem, this.playerContainer, true, this.currentItem.type.equals("live") ? 0L : this.lastPosition);
			}
		}
	}

	/**
	 * Mirrors the teardown from navigateTo without changing screen: pause hook, player release
	 * (which saves progress), timeout removal and cancelling network calls and the pending task.
	 * The screen name and currentItem stay, so onStart can rebuild from them.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		this.wasStopped = true;
		if (this.onPauseAction != null) {
			this.onPauseAction.run();
		}
		releasePlayer();
		this.handler.removeCallbacks(this.timeoutRunnable);
		this.appStore.client.dispatcher().cancelAll();
		if (this.pendingTask != null) {
			this.pendingTask.cancel(true);
		}
	}

	public final void addLabel(LinearLayout row, String text) {
		LabelView label = createText(text, 14.0f, -5784140);
		label.setPadding(ColorPalette.dp(this, 4.0f), ColorPalette.dp(this, 7.0f), ColorPalette.dp(this, 4.0f), ColorPalette.dp(this, 7.0f));
		row.addView(label);
	}

	/**
	 * Login screen, outside the back stack. contentLayout is moved into a ScrollView so
	 * KeyboardLayoutListener can scroll the form when the on-screen keyboard shrinks the window.
	 * The logo is the smaller of 430 dp and 30% of the screen width, and the form the smaller of
	 * 49% and 820 dp, so a 1920 px screen gets a form of round(940.8) = 941 px unless 820 dp is
	 * less.
	 */
	public final void showLogin(String message) {
		this.backStack.clear();
		navigateTo("login", false);
		this.contentLayout.setGravity(17);
		this.rootFrame.removeView(this.contentLayout);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setFillViewport(true);
		scrollView.setClipToPadding(false);
		scrollView.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -2));
		this.rootFrame.addView(scrollView, new FrameLayout.LayoutParams(-1, -1));
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		TitlePanel logo = new TitlePanel((Context) this);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(Math.min(ColorPalette.dp(this, 430.0f), Math.round(screenWidth * 0.3f)), ColorPalette.dp(this, 90.0f));
		logoParams.bottomMargin = ColorPalette.dp(this, 8.0f);
		this.contentLayout.addView(logo, logoParams);
		LinearLayout form = createColumn();
		form.setGravity(1);
		form.setPadding(ColorPalette.dp(this, 30.0f), ColorPalette.dp(this, 18.0f), ColorPalette.dp(this, 30.0f), ColorPalette.dp(this, 18.0f));
		form.setBackgroundColor(0);
		this.contentLayout.addView(form, new LinearLayout.LayoutParams(Math.min(Math.round(screenWidth * 0.49f), ColorPalette.dp(this, 820.0f)), -2));
		TextView heading = createText("BEM-VINDO AO MAXPLAY ULTRA", 21.0f, -657675);
		heading.setTypeface(null, 1);
		heading.setGravity(17);
		heading.setSingleLine(true);
		heading.setIncludeFontPadding(false);
		SpannableString headingSpannable = new SpannableString("BEM-VINDO AO MAXPLAY ULTRA");
		int headingAccentStart = headingSpannable.toString().indexOf("MAXPLAY");
		headingSpannable.setSpan(new ForegroundColorSpan(ColorPalette.focusColor), headingAccentStart, headingSpannable.length(), 0);
		heading.setText(headingSpannable);
		form.addView(heading, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 32.0f)));
		TextView subheading = createText("Seu conteúdo, sua experiência", 15.0f, -5784140);
		subheading.setGravity(17);
		subheading.setSingleLine(true);
		subheading.setPadding(0, ColorPalette.dp(this, 4.0f), 0, ColorPalette.dp(this, 12.0f));
		form.addView(subheading, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 38.0f)));
		LabelView deviceIdView = createText("ID do dispositivo: " + this.appStore.friendlyDeviceId(), 14.0f, ColorPalette.focusColor);
		deviceIdView.setTag("login-device-id");
		deviceIdView.setGravity(17);
		form.addView(deviceIdView, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 32.0f)));
		InputField userField = createInputField("Usuário", false);
		InputField passwordField = createInputField("Senha", false);
		styleInput(userField, "profile");
		styleInput(passwordField, "lock");
		userField.setContentDescription("Usuário");
		passwordField.setContentDescription("Senha");
		userField.setTag("login-user");
		passwordField.setTag("login-password");
		// The password field is created as plain text and then set to 145 (visible password) with
		// no transformation, so the entered characters stay readable.
		passwordField.setInputType(145);
		passwordField.setTransformationMethod(null);
		// Both fields suppress the full-screen extract editor. The user field's IME action is Next
		// and the password field's is Done, which PasswordDoneAction ties to the enter button.
		userField.setImeOptions(268435461);
		passwordField.setImeOptions(268435462);
		form.addView(userField, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 44.0f)));
		LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 44.0f));
		passwordParams.topMargin = ColorPalette.dp(this, 8.0f);
		form.addView(passwordField, passwordParams);
		LabelView messageLabel = createText(message.isEmpty() ? "" : message, 12.0f, message.isEmpty() ? ColorPalette.primaryColor : ColorPalette.focusColor);
		messageLabel.setGravity(17);
		messageLabel.setMaxLines(2);
		messageLabel.setPadding(0, ColorPalette.dp(this, 4.0f), 0, ColorPalette.dp(this, 2.0f));
		form.addView(messageLabel, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 22.0f)));
		// FormAction variant 1 receives both fields, the message label and the form, so the same
		// class serves as the search refresh (variant 0) and the login submit.
		FocusableTextView enterButton = createButton("ENTRAR", new FormAction(this, userField, passwordField, messageLabel, form, 1));
		enterButton.setTag("login-enter");
		enterButton.setTextSize(17.0f);
		enterButton.setTypeface(null, 1);
		enterButton.setGravity(17);
		enterButton.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(this, 12.0f), -16220578, ColorPalette.primaryColor));
		enterButton.setOnFocusChangeListener(new LoginFocusFrame(this, 0));
		form.addView(enterButton, new LinearLayout.LayoutParams(-1, ColorPalette.dp(this, 46.0f)));
		trialButton.add(this, form, enterButton);
		passwordField.setOnEditorActionListener(new PasswordDoneAction(enterButton));
		userField.setNextFocusDownId(passwordField.getId());
		passwordField.setNextFocusUpId(userField.getId());
		passwordField.setNextFocusDownId(enterButton.getId());
		enterButton.setNextFocusUpId(passwordField.getId());
		userField.requestFocus();
		// One-element array so KeyboardLayoutListener can remember the last seen root height
		// across callbacks. -1 means no height has been seen yet.
		int[] lastHeight = new int[]{-1};
		FrameLayout frameLayout = this.rootFrame;
		frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, frameLayout, lastHeight, scrollView));
	}

	public final void styleInput(InputField field, String iconName) {
		field.setCompoundDrawables(new ButtonIcon(ColorPalette.dp(this, 25.0f), -5784140, iconName), null, null, null);
		field.setCompoundDrawablePadding(ColorPalette.dp(this, 12.0f));
		field.setPadding(ColorPalette.dp(this, 18.0f), ColorPalette.dp(this, 8.0f), ColorPalette.dp(this, 18.0f), ColorPalette.dp(this, 8.0f));
		field.setOnFocusChangeListener(new LoginFocusFrame(this, 1));
	}

	/**
	 * Toast length 1 is the long duration.
	 */
	public final void showToast(String message) {
		Toast.makeText(this, message, 1).show();
	}

	/**
	 * Starts an item either in an external app or on a new player screen. Except for episodes,
	 * currentList becomes a copy of all streams of the item's kind, which channel stepping then
	 * walks. forceInternal skips the external player preference. If no activity handles the VIEW
	 * intent, only a toast is shown and no screen change happens. Live items always start at 0 on
	 * a black frame, and others start at startPosition.
	 */
	public final void play(ChannelInfo item, long startPosition, boolean forceInternal) {
		String itemType = item.type;
		String itemTitle = item.name;
		if (!itemType.equals("episode")) {
			this.currentList = new ArrayList<>((Collection) ConcurrentMap$_EL.getOrDefault(this.appStore.streamsByKind, itemType, Collections.EMPTY_LIST));
		}
		if (!forceInternal && this.appStore.prefs.getBoolean("external", false)) {
			try {
				startActivity(new Intent("android.intent.action.VIEW").setDataAndType(Uri.parse(this.appStore.streamUrl(item)), "video/*"));
				return;
			} catch (ActivityNotFoundException ignored) {
				showToast("Player externo não encontrado.");
				return;
			}
		}
		navigateTo("player", true);
		this.contentLayout.setPadding(0, 0, 0, 0);
		if (itemType.equals("live")) {
			FrameLayout frameLayout = new FrameLayout(this);
			frameLayout.setBackgroundColor(-16777216);
			this.contentLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, -1));
			this.playerTitleView = createText(itemTitle, 14.0f, -657675);
			startPlayback(item, frameLayout, false, 0L);
		} else {
			FrameLayout frameLayout2 = new FrameLayout(this);
			this.contentLayout.addView(frameLayout2, new LinearLayout.LayoutParams(-1, -1));
			this.playerTitleView = createText(itemTitle, 14.0f, -657675);
			startPlayback(item, frameLayout2, false, startPosition);
			// An episode missing from currentList leaves it empty while its series' episodes load
			// in the background with the new screen's generation, since navigateTo has already
			// incremented it.
			if (itemType.equals("episode") && !Collection$_EL.stream(this.currentList).anyMatch(new ItemMatcher(item, 0))) {
				this.currentList = new ArrayList<>();
				String seriesId = item.json.optString("series_id");
				if (!seriesId.isEmpty()) {
					int generation = this.screenGeneration;
					this.appStore.executor.execute(new EpisodeListTask(this, seriesId, generation, item));
				}
			}
		}
	}

	/**
	 * Replaces the whole view hierarchy with a fresh root frame, background and padded vertical
	 * content layout. The ScreenState is captured before the pause hook runs and the player is
	 * released, so it records the focus and hooks of the screen being left. Hooks are then
	 * cleared, pending work is cancelled, the generation bumped and theme colors re-read from the
	 * app config, so each new screen picks up changed colors.
	 */
	public final void navigateTo(String screenName, boolean addToBack) {
		ScreenState state = null;
		if (addToBack && this.rootFrame != null) {
			state = new ScreenState(this.rootFrame, this.contentLayout, this.screen, (getCurrentFocus() == null) ? 0 : getCurrentFocus().getId(), this.onPauseAction, this.onResumeAction);
		}
		if (this.onPauseAction != null) {
			this.onPauseAction.run();
		}
		if (this.pendingTask != null && !this.pendingTask.isDone()) {
			this.pendingTask.cancel(true);
		}
		this.appStore.client.dispatcher().cancelAll();
		if (state != null) {
			this.backStack.push(state);
		}
		this.onPauseAction = null;
		this.onResumeAction = null;
		releasePlayer();
		this.screenGeneration++;
		this.screen = screenName;
		setCutoutMode(screenName.equals("player"));
		this.rootFrame = new FrameLayout(this);
		JSONObject config = this.appStore.appConfig;
		try {
			// If either color string fails to parse, both colors fall back to the built-in pair,
			// even when the first one parsed.
			ColorPalette.primaryColor = Color.parseColor(config.optString("primary_color", "#54e5ac"));
			ColorPalette.focusColor = Color.parseColor(config.optString("focus_color", "#ffca69"));
		} catch (IllegalArgumentException ignored) {
			ColorPalette.primaryColor = -11213396;
			ColorPalette.focusColor = -13719;
		}
		this.rootFrame.addView(new BackgroundView(this), new FrameLayout.LayoutParams(-1, -1));
		String backgroundUrl = this.appStore.appConfig.optString("background", "");
		// A background image is layered over BackgroundView only for a non-empty address that
		// differs from the panel's default background asset.
		if (!backgroundUrl.isEmpty() && !backgroundUrl.equals("https://panel.example/assets/".concat("app-background.png"))) {
			ImageView backgroundImageView = new ImageView(this);
			backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.rootFrame.addView(backgroundImageView, new FrameLayout.LayoutParams(-1, -1));
			Glide.with(getApplicationContext()).load(backgroundUrl).into(backgroundImageView);
		}
		this.contentLayout = new LinearLayout(this);
		this.contentLayout.setOrientation(1);
		this.contentLayout.setPadding(ColorPalette.dp(this, 24.0f), ColorPalette.dp(this, 16.0f), ColorPalette.dp(this, 24.0f), ColorPalette.dp(this, 12.0f));
		this.rootFrame.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -1));
		setContentView(this.rootFrame);
	}

	/**
	 * Opens the PIN dialog unless a lockout is still running. ParentalPinCheck receives onSuccess,
	 * so the guarded action runs only after the PIN is checked.
	 */
	public final void requirePin(Runnable onSuccess) {
		if (System.currentTimeMillis() < this.pinLockoutUntil) {
			showToast("Aguarde um minuto antes de tentar o PIN novamente.");
			return;
		}
		OptionsDialog.showInputDialog(this, "Controle parental", "PIN parental", new ParentalPinCheck(this, onSuccess));
	}

	/**
	 * Builds a new ExoPlayer for item inside container, after releasing any previous one. It
	 * records item, start position and container for resuming. The HTTP user agent carries the
	 * package version name, or "?" when it cannot be read, and the Android release. The item's
	 * stream URL is prepared, optionally seeked and played. A live item also updates the live tab
	 * on the "live" screen and starts a silent EPG fetch. On the "player" screen, live items get
	 * PlayerController and others get VodControls.
	 */
	public final void startPlayback(ChannelInfo item, FrameLayout container, boolean showControls, long startPosition) {
		releasePlayer();
		this.currentItem = item;
		this.lastPosition = startPosition;
		this.playerContainer = container;
		DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
		String versionName = "?";
		try {
			String packageName = getPackageName();
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		httpFactory.setUserAgent(new StringBuilder("MaxPlayUltra/").append(versionName).append(" (Linux;Android ").append(Build.VERSION.RELEASE).append(") AndroidXMedia3/1.5.1").toString());
		ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
		DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, httpFactory), new DefaultExtractorsFactory());
		builder.setMediaSourceFactory(mediaSourceFactory);
		this.player = builder.build();
		this.playerView = new PlayerView(this);
		this.playerView.setBackgroundColor(-16777216);
		// Resize mode 3 (zoom) fills the screen on the player screen. Embedded previews use 0
		// (fit).
		this.playerView.setResizeMode(this.screen.equals("player") ? 3 : 0);
		this.playerView.setPlayer(this.player);
		// The built-in controller appears only when showControls is true and the item is not live,
		// as on resume from onStart. Fresh playback from play passes false and relies on the
		// overlays instead.
		this.playerView.setUseController(showControls && !item.type.equals("live"));
		this.playerView.setShowBuffering(1);
		this.playerView.setKeepScreenOn(true);
		container.removeAllViews();
		container.addView(this.playerView, new FrameLayout.LayoutParams(-1, -1));
		this.playerView.setOnClickListener(new PlayerClickListener(this, 1));
		ExoPlayer configured = this.player;
		TrackSelectionParameters parameters = configured.getTrackSelectionParameters();
		TrackSelectionParameters.Builder parametersBuilder = parameters.buildUpon();
		// Text tracks stay disabled unless subtitles are enabled
		parametersBuilder.setTrackTypeDisabled(3, !this.appStore.prefs.getBoolean("subtitles", true));
		configured.setTrackSelectionParameters(parametersBuilder.build());
		ExoPlayer listening = this.player;
		PlayerStateListener listener = new PlayerStateListener(this, item);
		listening.addListener(listener);
		ExoPlayer target = this.player;
		String streamUrl = this.appStore.streamUrl(item);
		String mediaTitle = item.name;
		MediaItem mediaItem = MediaItem.fromUri(streamUrl);
		target.setMediaItem(mediaItem);
		this.player.prepare();
		// The seek is applied after prepare and before play, so VOD resumes at the saved
		// millisecond position. A position of 0 or less starts from the beginning.
		if (startPosition > 0L) {
			this.player.seekTo(startPosition);
		}
		this.player.play();
		TextView titleView = this.playerTitleView;
		if (titleView != null) {
			titleView.setText(mediaTitle);
		}
		if (item.type.equals("live")) {
			if (this.liveOverlay != null && this.screen.equals("live")) {
				LiveTab liveTab = this.liveOverlay;
				MainActivity activity = liveTab.activity;
				ThemeHelper theme = liveTab.theme;
				(activity.playerTitleView = theme.label("Carregando canal...", 16.0f, -657675)).setGravity(17);
				activity.playerTitleView.setMaxLines(3);
				activity.playerTitleView.setPadding(theme.dp(16.0f), 0, theme.dp(16.0f), 0);
				liveTab.container.addView(activity.playerTitleView, new FrameLayout.LayoutParams(-1, -1));
				liveTab.channel = item;
				// Channel up/down step through the channels the list shows.
				this.currentList = new ArrayList<>();
				for (Object entry : liveTab.programAdapter.items) this.currentList.add(((ListEntry) entry).item);
				liveTab.extraLabel.setText(mediaTitle);
				Button[] infoButtons = new Button[]{liveTab.playButton, liveTab.favoritesButton, liveTab.recentButton, liveTab.settingsButton};
				// Enables and makes focusable the play, favorites, recent and settings buttons of
				// the live tab now that a channel is selected.
				for (int i = 0; i < 4; i++) {
					View infoButton = infoButtons[i];
					infoButton.setEnabled(true);
					infoButton.setFocusable(true);
				}
				liveTab.favoritesButton.setSelected(liveTab.appContext.database.isFavorite(liveTab.appContext.cacheKey, item));
				// Marks as selected only the grid child whose tag equals the channel id, which
				// clears the highlight from the previously playing channel.
				for (int i = 0; i < liveTab.channelGrid.getChildCount(); i++) {
					View child = liveTab.channelGrid.getChildAt(i);
					ChannelInfo selected = liveTab.channel;
					child.setSelected(selected != null && selected.id.equals(child.getTag()));
				}
				liveTab.updateProgramInfo(new ProgramInfo(activity.epgData, System.currentTimeMillis() / 1000L));
			}
			if (this.screen.equals("player")) {
				this.remoteControls = new PlayerController(this);
			}
			showEpg(item, false);
		} else if (this.screen.equals("player")) {
			this.playerOverlay = new VodControls(this);
		}
	}

	/**
	 * Reapplies the immersive flags every time. On API 28 and above it sets the display cutout
	 * mode to 1 (short edges) when activated and 0 (default) otherwise, and writes the window
	 * attributes only when the mode actually differs.
	 */
	public final void setCutoutMode(boolean activated) {
		getWindow().getDecorView().setSystemUiVisibility(5894);
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			if (layoutParams.layoutInDisplayCutoutMode != (activated ? 1 : 0)) {
				layoutParams.layoutInDisplayCutoutMode = activated ? 1 : 0;
				getWindow().setAttributes(layoutParams);
			}
		}
	}

	/**
	 * Runs action directly unless the item is locked and the parental unlock window has expired.
	 * In that case the action waits for a correct PIN through requirePin. For example, a locked
	 * channel chosen while parentalUnlockedUntil is still in the future plays without a prompt.
	 */
	public final void guardedAction(ChannelInfo item, Runnable action) {
		if (this.appStore.isLocked(item) && System.currentTimeMillis() >= this.parentalUnlockedUntil) {
			requirePin(action);
		} else {
			action.run();
		}
	}
}
