/*
 * Builds a bottom panel over the activity's root frame showing the current channel, now and next
 * programmes with progress, an options button and an EPG button. Construction shows it at once and
 * blocks focus from the page behind. showControls refreshes the programme data and restarts a
 * 6-second timer; run is that timer and hides the panel unless an options dialog is open.
 * openOptions and the static openMenu build choice dialogs whose picks are dispatched elsewhere.
 * release must be called to undo the focus block, stop the timer, close any dialog without its
 * dismiss action and detach the panel.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The fullscreen live controls: the channel, now/next with the programme's progress, and a menu
 * (audio, subtitles, video, EPG). They hide themselves after a while untouched (run()).
 */
public final class PlayerController implements Runnable {
    public final MainActivity activity;
    /**
     * Captured once; openMenu reads activity.player again on each call instead.
     */
    public final ExoPlayer host;
    public final LinearLayout panel;
    public final LabelView nowView;
    public final LabelView nextView;
    public final ProgressBar progressBar;
    public final FocusableTextView menuButton;
    public OptionsDialog dialog;
    public boolean controlsVisible;

    public PlayerController(MainActivity activity) {
        this.activity = activity;
        this.host = activity.player;
        // One density pixel, so the paddings and margins below scale as multiples of dp.
        int dp = ColorPalette.dp(activity, 1.0f);
        panel = activity.createColumn();
        panel.setPadding(20 * dp, 12 * dp, 20 * dp, 12 * dp);
        panel.setBackground(ColorPalette.roundedBackground(12 * dp, 0xDD071C17, ColorPalette.primaryColor));
        ChannelInfo item = activity.currentItem;
        // With no current item the channel line is empty.
        panel.addView(activity.createText(item == null ? "" : item.name, 22.0f, -657675));
        nowView = activity.createText("Programação indisponível", 16.0f, -657675);
        panel.addView(nowView);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The range 0 to 1000 matches ProgramInfo.progress, which reports thousandths.
        progressBar.setMax(1000);
        panel.addView(progressBar, new LinearLayout.LayoutParams(-1, 6 * dp));
        nextView = activity.createText("Próximo: Programação indisponível", 15.0f, -5784140);
        panel.addView(nextView);
        LinearLayout row = activity.createRow();
        // menuButton is where showControls sends focus when the panel does not already hold it.
        menuButton = activity.createButton("Opções", this::openOptions);
        row.addView(menuButton);
        activity.addMenuButton(row, "EPG", () -> activity.showEpg(activity.currentItem, true));
        panel.addView(row);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        params.setMargins(24 * dp, 0, 24 * dp, 24 * dp);
        activity.rootFrame.addView(panel, params);
        // While fullscreen the page behind takes no focus, so the focus stays on the controls.
        activity.contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Showing straight away also starts the hide timer.
        showControls();
    }

    /** The track menu of one type (1 audio, 2 video, 3 text) for the activity's player. */
    public static void openMenu(MainActivity activity, int type, Consumer consumer) {
        ExoPlayer player = activity.player;
        // Without a player no menu is opened and consumer is never called.
        if (player == null) return;
        String title = type == 1 ? "Áudio" : type == 3 ? "Legendas" : "Vídeo";
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Runnable> actions = new ArrayList<>();
        labels.add("Automático");
        // "Automático" is always entry 0, so when nothing else is detected it is the marked
        // option.
        actions.add(new ExoPlayerTrackToggle(player, type, 0));
        int selected = 0;
        if (type == 3) {
            labels.add("Desativadas");
            actions.add(new ExoPlayerTrackToggle(player, type, 1));
            // Subtitles get a second fixed entry, which is marked when text tracks are disabled;
            // otherwise the mark stays on "Automático" even if a specific track is playing.
            if (player.getTrackSelectionParameters().disabledTrackTypes.contains(3)) selected = 1;
        }
        // The number of fixed entries before the tracks: 1 for audio and video, 2 for subtitles.
        int fixed = labels.size();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != type) continue;
            for (int i = 0; i < group.length; i++) {
                // Unsupported tracks get no entry, so labels and actions stay index-aligned with
                // the dialog's options.
                if (!group.isTrackSupported(i)) continue;
                Format format = group.getTrackFormat(i);
                // Video tracks are labelled by height, e.g. 720 becomes "720p". Others join the
                // format label with the language name as shown in Portuguese (Brazil).
                String label = type == 2 ? (format.height > 0 ? format.height + "p" : "")
                        : VodControls.joinInfo(format.label, format.language == null ? "" : new Locale(format.language).getDisplayLanguage(new Locale("pt", "BR")));
                // Unlabelled tracks are numbered from 1 after the fixed entries: the first
                // nameless subtitle becomes "Legendas 1".
                labels.add(label.isEmpty() ? title + " " + (labels.size() - fixed + 1) : label);
                actions.add(new TrackChoice(player, type, group, i, 0));
            }
        }
        // When no track was added the user gets a message instead of a choice list.
        OptionsDialog menu = labels.size() == fixed
                ? OptionsDialog.showMessageDialog(activity, title, "Nenhuma faixa disponível neste conteúdo.")
                : OptionsDialog.showChoiceDialog(activity, title, labels.toArray(new String[0]), type == 1 ? "audio" : type == 3 ? "subtitles" : "quality", selected, new ChoiceListener(1, actions));
        // The caller gets whichever dialog was shown.
        consumer.accept(menu);
    }

    public final void openOptions() {
        // selected is -1, so no option is marked and the first button takes focus.
        dialog = OptionsDialog.showChoiceDialog(activity, "Opções", new String[]{"Áudio", "Legendas", "Vídeo", "EPG", "Continuar assistindo"}, "settings", -1, new IntDispatcher(this, 0));
        // Assigned after the dialog is shown; every way of closing it runs this action.
        dialog.dismissAction = new DeferredAction(this, dialog, 7);
    }

    public final void updateProgram(ProgramInfo info) {
        // The now line adds the programme's time range from ProgramInfo.title, e.g. "Agora: News
        // 20:00 - 21:30".
        nowView.setText(info.current == null ? "Programação indisponível" : "Agora: " + AppContext.cleanText(info.current.optString("title")) + "  " + info.title());
        nextView.setText("Próximo: " + (info.next == null ? "Programação indisponível" : AppContext.cleanText(info.next.optString("title"))));
        // INVISIBLE rather than GONE keeps the bar's space, so the panel does not change height
        // between programmes.
        progressBar.setVisibility(info.current == null ? View.INVISIBLE : View.VISIBLE);
        progressBar.setProgress(info.progress());
    }

    public final void showControls() {
        // ProgramInfo expects epoch seconds, hence the division of the millisecond clock.
        updateProgram(new ProgramInfo(activity.epgData, System.currentTimeMillis() / 1000L));
        controlsVisible = true;
        panel.setVisibility(View.VISIBLE);
        // Focus already inside the panel, e.g. on the EPG button, is left where it is.
        if (!panel.hasFocus()) menuButton.requestFocus();
        // Removing before posting restarts the timer, so every call pushes the hide 6 seconds
        // further out.
        activity.handler.removeCallbacks(this);
        activity.handler.postDelayed(this, 6000L);
    }

    public final void hideControls() {
        controlsVisible = false;
        // The pending hide is cancelled so a later run cannot act on a hidden panel.
        activity.handler.removeCallbacks(this);
        panel.setVisibility(View.GONE);
    }

    /** The hide timer: waits while a dialog is open. */
    @Override
    public final void run() {
        // While the options dialog is showing the timer re-arms instead of hiding, so the panel
        // stays behind the dialog.
        if (dialog != null && dialog.dialog.isShowing()) {
            activity.handler.postDelayed(this, 6000L);
        } else {
            hideControls();
        }
    }

    public final void release() {
        // The timer goes first, so run cannot fire after release.
        activity.handler.removeCallbacks(this);
        // This restores focus to the page behind, undoing the block set in the constructor.
        activity.contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        if (dialog != null) {
            // Clearing dismissAction before dismissing keeps the options dialog's close action
            // from running during release.
            dialog.dismissAction = null;
            dialog.dialog.dismiss();
            dialog = null;
        }
        // Detaching only when still attached lets release run a second time without error.
        if (panel.getParent() != null) ((ViewGroup) panel.getParent()).removeView(panel);
    }
}
