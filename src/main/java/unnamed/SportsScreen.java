/*
 * Opens the sports screen by building its layout in the constructor and starting the first load at
 * once. Each load runs this object as a background task with the current source and leagueId, and
 * on success showGames replaces the league list and rebuilds the games column. Channel buttons
 * click through ClickAction, and dialog is the field SportsCallback's run dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilor.maxplayultra.MainActivity;

import j$.util.concurrent.ConcurrentMap$_EL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sports screen: the panel's leagues on the left, the chosen league's games on the right with
 * a button per channel that shows them. A channel is looked up among the live channels of the
 * user's own list (findVersions); ClickAction 6 plays one version or offers a picker dialog.
 * The panel answers /api/sports.php?source=today|leagues&league=ID with
 * {"success":true,"data":{"leagues":[{"id","name"}],"games":[{"league","title","time","channels":["name"]}]}}.
 */
public final class SportsScreen implements Task {
    public final MainActivity activity;
    public final ThemeHelper themeHelper;
    public final TextView statusText;
    public final LinearLayout games;
    public final LeagueController leagues = new LeagueController(this);
    /**
     * run reads source and leagueId, so they must be set before load is called to fetch another
     * league.
     */
    public String source = "today";
    public String leagueId = "";
    public Dialog dialog;

    public SportsScreen(MainActivity activity) {
        this.activity = activity;
        this.themeHelper = new ThemeHelper(activity);
        activity.navigateTo("sports", true);
        activity.addSubHeader("ESPORTES");
        LinearLayout row = activity.createRow();
        row.setGravity(48);
        activity.contentLayout.addView(row, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        list.setAdapter(this.leagues);
        row.addView(list, new LinearLayout.LayoutParams(this.themeHelper.dp(230.0f), -1));
        LinearLayout column = activity.createColumn();
        column.setPadding(this.themeHelper.dp(18.0f), 0, 0, 0);
        row.addView(column, new LinearLayout.LayoutParams(0, -1, 1.0f));
        this.statusText = this.themeHelper.label("", 15.0f, -5784140);
        column.addView(this.statusText);
        ScrollView scroll = new ScrollView(activity);
        this.games = activity.createColumn();
        scroll.addView(this.games);
        column.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // The constructor's last step, since load writes statusText at once and the callbacks need
        // both statusText and games.
        load();
    }

    public final void load() {
        this.statusText.setText("Carregando jogos...");
        // SportsCallback 0 receives the answer and SportsCallback 1 the error.
        this.activity.runAsync(this, new SportsCallback(this, 0), new SportsCallback(this, 1));
    }

    @Override
    public final Object run() throws Exception {
        // Like the other panel answers, the payload comes wrapped in "data".
        return new JSONObject(AppContext.answered(this.activity.appStore.request("https://panel.example/api/sports.php?source=" + this.source + "&league=" + AppContext.urlEncode(this.leagueId), null))).getJSONObject("data");
    }

    /** Fills the leagues and the games from the panel's answer. */
    public final void showGames(JSONObject answer) {
        ArrayList entries = new ArrayList();
        JSONArray leagues = answer.optJSONArray("leagues");
        for (int i = 0; leagues != null && i < leagues.length(); i++) {
            JSONObject league = leagues.optJSONObject(i);
            entries.add(new LeagueEntry(league.optString("id"), league.optString("name")));
        }
        // The league list is replaced whole on every answer, not merged.
        this.leagues.entries = entries;
        this.leagues.notifyDataSetChanged();
        this.games.removeAllViews();
        JSONArray games = answer.optJSONArray("games");
        this.statusText.setText(games == null || games.length() == 0 ? "Nenhum jogo encontrado." : "");
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            // Each game becomes a time-and-title label followed by a row of its channel buttons; a
            // game without channels still gets an empty row.
            this.games.addView(this.themeHelper.label(game.optString("time") + "   " + game.optString("title"), 17.0f, -657675));
            LinearLayout channels = this.activity.createRow();
            JSONArray names = game.optJSONArray("channels");
            for (int j = 0; names != null && j < names.length(); j++) {
                View button = this.themeHelper.createButton(names.optString(j), "play", null);
                // This listener is the button's only click handling, since createButton got no
                // action; it carries just the channel's name, which is matched later.
                button.setOnClickListener(new ClickAction(this, new ChannelEntry(names.optString(j)), 6));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, this.themeHelper.dp(40.0f));
                params.setMargins(0, this.themeHelper.dp(4.0f), this.themeHelper.dp(10.0f), this.themeHelper.dp(12.0f));
                channels.addView(button, params);
            }
            this.games.addView(channels);
        }
        // A TV has no pointer: the first channel takes the focus when nothing else holds it.
        if (this.activity.getCurrentFocus() == null) this.games.requestFocus();
    }

    /** The live channels of the user's list whose name, without quality marks, is the channel's. */
    public final ArrayList findVersions(String channelName) {
        ArrayList versions = new ArrayList();
        // An empty base name finds nothing: a channel named just "HD" would otherwise match every
        // channel whose base name is also empty.
        String wanted = baseName(channelName);
        for (ChannelInfo channel : (List<ChannelInfo>) ConcurrentMap$_EL.getOrDefault(this.activity.appStore.streamsByKind, "live", Collections.EMPTY_LIST)) {
            if (!wanted.isEmpty() && baseName(channel.name).equals(wanted) && !this.activity.appStore.isHidden(channel)) {
                versions.add(channel);
            }
        }
        return versions;
    }

    /** "SporTV 2 FHD" and "SPORTV 2 [HD]" both give "sportv2". */
    public static String baseName(String name) {
        // The patterns only match lowercase, so this relies on normalize's output: "sportv 2 fhd"
        // loses "fhd" to give "sportv 2 ", then every non-alphanumeric character is dropped,
        // leaving "sportv2"; \b keeps "hd" inside "hdtv".
        return CatalogStrings.normalize(name).replaceAll("\\b(fhd|uhd|hd|sd|4k|h265|hevc)\\b", "").replaceAll("[^a-z0-9]", "");
    }

    /**
     * Builds a dialog around the layout with a transparent window background, so only the layout
     * draws, and sets the window to the given width.
     */
    public final Dialog createDialog(View layout, int width) {
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(width, -2);
        return dialog;
    }
}
