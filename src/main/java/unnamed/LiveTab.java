/*
 * Builds and runs the live TV tab: a category list, a player container and labels for the current
 * and next program of the chosen channel. While shown, the tab registers itself as the activity's
 * liveOverlay and points the activity's player container at its own. It restarts playback for a
 * remembered channel when no player exists. updateProgramInfo and updateChannelCount refresh the
 * labels from program data and from the adapter, and addButton and addPanel build weighted pieces
 * of the row layout.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talvilor.maxplayultra.MainActivity;

import j$.util.concurrent.ConcurrentMap$_EL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class LiveTab extends BaseContentList {
    public final ThemeHelper theme;
    public LabelView channelCountLabel;
    public LabelView titleLabel;
    public LabelView nowLabel;
    public LabelView nextLabel;
    public ProgressBar progressBar;
    public FrameLayout container;
    public Button playButton;
    public Button favoritesButton;
    public Button recentButton;
    public Button settingsButton;
    /**
     * While channel is null, show starts no playback and updateProgramInfo changes nothing.
     */
    public ChannelInfo channel;
    public LabelView extraLabel;

    public LiveTab(MainActivity activity) {
        super(activity, "live", false);
        this.theme = new ThemeHelper(activity);
    }

    @Override
    public final void show() {
        activity.liveOverlay = this;
        super.show();
        activity.playerContainer = container;
        // Playback starts only when a channel was chosen before and no player exists, so returning
        // to the tab does not start a second player.
        if (channel != null && activity.player == null) activity.startPlayback(channel, container, false, 0L);
    }

    @Override
    public final void populate() {
        List<ChannelItem> items = new ArrayList<>();
        // The three fixed filters always lead the list, ahead of any provider category.
        items.add(new ChannelItem("all", "Todos"));
        items.add(new ChannelItem("fav", "Favoritos"));
        items.add(new ChannelItem("recent", "Recentes"));
        // If there are no live categories, an empty list is used and only the three fixed filters
        // remain.
        List<ChannelItem> categories = (List<ChannelItem>) ConcurrentMap$_EL.getOrDefault(appContext.categoriesByKind, "live", Collections.EMPTY_LIST);
        Set<String> hidden = appContext.prefs.getStringSet("hidden_live", Collections.emptySet());
        // Categories whose id is in the hidden_live preference set are skipped; the fixed filters
        // cannot be hidden this way.
        for (ChannelItem item : categories) if (!hidden.contains(item.id)) items.add(item);
        categoryList.setAdapter(new FilterOptionAdapter(this, items));
    }

    @Override
    public final void hide() {
        super.hide();
        // Cleared only if it still points at this tab, so an overlay registered elsewhere in the
        // meantime is kept.
        if (activity.liveOverlay == this) activity.liveOverlay = null;
    }

    public final Button addButton(LinearLayout parent, String label, String icon, Runnable action) {
        Button b = theme.createButton(label, null, action);
        ThemeHelper.styleButton(b, false, theme.dp(11));
        // The tag takes the form live-<icon>; an icon named fav gives the tag live-fav.
        b.setTag("live-".concat(icon));
        b.setPadding(theme.dp(7), 0, theme.dp(7), 0);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.dp(13));
        b.setCompoundDrawablePadding(theme.dp(6));
        b.setCompoundDrawables(new ButtonIcon(theme.dp(20), 0xfff5f6f5, icon), null, null, null);
        // A width of 0 with weight 1 and a height of MATCH_PARENT makes every button in the row
        // take an equal share of its width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1);
        lp.setMargins(theme.dp(3), 0, theme.dp(3), 0);
        parent.addView(b, lp);
        return b;
    }

    public final LinearLayout addPanel(LinearLayout parent, float weight, int left) {
        LinearLayout panel = activity.createColumn();
        panel.setBackground(new RoundedBackground(false, theme.dp(11), false));
        panel.setPadding(theme.dp(6), theme.dp(6), theme.dp(6), theme.dp(6));
        // Width comes only from weight, so panels weighted 2 and 1 split the row about two thirds
        // to one third; left is a margin in dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, weight); lp.leftMargin = theme.dp(left);
        parent.addView(panel, lp);
        return panel;
    }

    public final void updateProgramInfo(ProgramInfo info) {
        JSONObject now = info.current;
        // With no chosen channel, the labels are left as they are.
        if (channel == null) return;
        titleLabel.setText(info.title());
        // The fallback text appears both when there is no current program and when it has no
        // title.
        nowLabel.setText(now == null ? "Programação indisponível" : "Agora: " + AppContext.cleanText(now.optString("title", "Programação indisponível")));
        JSONObject next = info.next;
        nextLabel.setText("Próximo: " + (next == null ? "Programação indisponível" : AppContext.cleanText(next.optString("title", "Programação indisponível"))));
        // INVISIBLE rather than GONE keeps the bar's space, so the labels do not shift.
        progressBar.setVisibility(now == null ? View.INVISIBLE : View.VISIBLE);
        progressBar.setProgress(info.progress());
    }

    /**
     * Counts the items the program adapter holds now, so the label is current only if this runs
     * after the adapter changes.
     */
    public final void updateChannelCount() { channelCountLabel.setText("Canais (" + programAdapter.items.size() + ")"); }
}
