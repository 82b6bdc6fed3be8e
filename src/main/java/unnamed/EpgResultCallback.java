/*
 * Finishes an EPG load for MainActivity. A listing first updates the live now/next data, but only
 * while the loaded channel is still current; then, if a loading dialog was requested and is still
 * open, that dialog is swapped for a list of programmes with their start times, with the one
 * airing now preselected. Errors and empty listings only change the loading dialog's message.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The end of an EPG load: kind 1 takes the listing (now/next, and the programme list when the
 * dialog was asked for), kind 0 the error.
 */
public final class EpgResultCallback implements TaskCallback {
    public final MainActivity activity;
    public final boolean showDialog;
    public final OptionsDialog loadingDialog;
    public final ChannelInfo item;
    public final int kind;

    public EpgResultCallback(MainActivity activity, boolean showDialog, OptionsDialog loadingDialog, ChannelInfo item, int kind) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.loadingDialog = loadingDialog;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        if (kind == 0) {
            if (showDialog) loadingDialog.setMessage("Não foi possível carregar a programação.");
            return;
        }
        JSONArray programs = (JSONArray) result;
        // Identity check: a listing that arrives after the user moved on must not overwrite
        // another channel's EPG.
        if (activity.currentItem == item) {
            activity.epgData = programs;
            activity.updateLiveEpg();
        }
        // If the user already closed the loading dialog, no list is shown.
        if (!showDialog || !loadingDialog.dialog.isShowing()) return;
        if (programs.length() == 0) {
            loadingDialog.setMessage("Nenhuma programação disponível para este canal.");
            return;
        }
        // The dismiss action is cleared first so this dismissal in code does not run the loading
        // dialog's close handler.
        loadingDialog.dismissAction = null;
        loadingDialog.dialog.dismiss();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm", Locale.US);
        // Times are compared in epoch seconds, as ProgramInfo start and stop are used here; start
        // goes back to milliseconds for Date.
        long now = System.currentTimeMillis() / 1000L;
        String[] labels = new String[programs.length()];
        int selected = -1;
        for (int i = 0; i < labels.length; i++) {
            JSONObject program = programs.optJSONObject(i);
            long start = ProgramInfo.start(program);
            // The last programme spanning now wins; with none, selected stays -1 and nothing is
            // preselected.
            if (start <= now && now < ProgramInfo.stop(program)) selected = i;
            // Each label is day/month and 24-hour time, two spaces, then the cleaned title.
            labels[i] = format.format(new Date(start * 1000L)) + "  " + AppContext.cleanText(program.optString("title"));
        }
        OptionsDialog list = OptionsDialog.showChoiceDialog(activity, "EPG · " + item.name, labels, "epg", selected, new IndexedAction(activity, programs, item, 0));
        // The tag lets other code find this list view by "epg-list".
        list.body.setTag("epg-list");
        new DispatchingConsumer(activity, 1).accept(list);
    }
}
