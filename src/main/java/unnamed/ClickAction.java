/*
 * One click listener class that stands in for many buttons: type picks the behaviour, and target
 * and arg are cast to whatever that behaviour expects. Most types forward arg to a listener or
 * detail view held by an adapter. Type 6 resolves a sports channel to its playable versions and
 * either reports none, plays the only one, or opens a picker dialog. Type 7 points the sports
 * picker at a league and reloads it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;

public final class ClickAction implements View.OnClickListener {
    public final Object arg;
    public final Object target;
    public final int type;

    /**
     * The parameter order differs from the field order: obj becomes target and obj2 becomes arg.
     */
    public ClickAction(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Types 0 and 8 do the same thing, as do type 1 and the default branch.
            case 0:
                ((FilterOptionAdapter) this.target).optionListener.accept((ChannelItem) this.arg);
                return;
            case 1:
                ((ProgramAdapter) this.target).selectionListener.accept((ChannelInfo) this.arg);
                return;
            case 2:
                ((RecyclerAdapter) this.target).selectionListener.accept((ChannelInfo) this.arg);
                return;
            case 3:
                ((SeriesDetailView) ((EpisodeAdapter) this.target).detailView).playEpisode((ChannelInfo) this.arg);
                return;
            case 4:
                ((SeriesDetailView) ((ButtonListAdapter) this.target).detailView).selectSeason((String) this.arg);
                return;
            case 5:
                // For type 5 the adapter's detailView must be a SeriesOverview, not a
                // SeriesDetailView as in types 3 and 4.
                SeriesOverview seriesOverview = (SeriesOverview) ((ButtonListAdapter) this.target).detailView;
                seriesOverview.activity.showDetail((ChannelInfo) this.arg);
                return;
            case 6:
                SportsScreen sportsScreen = (SportsScreen) this.target;
                ChannelEntry channelEntry = (ChannelEntry) this.arg;
                MainActivity activity = sportsScreen.activity;
                ThemeHelper themeHelper = sportsScreen.themeHelper;
                String channelName = channelEntry.name;
                // How many versions are found picks the outcome: none shows a message, exactly one
                // is played at once, and two or more open a picker.
                ArrayList versions = sportsScreen.findVersions(channelName);
                TextView statusText = sportsScreen.statusText;
                if (versions.isEmpty()) {
                    statusText.setText("Canal n\u00e3o dispon\u00edvel na sua lista.");
                } else {
                    statusText.setText("");
                    if (versions.size() == 1) {
                        ChannelInfo channelInfo = (ChannelInfo) versions.get(0);
                        // A single match skips the dialog and goes straight through the activity's
                        // guardedAction with VersionAction mode 1; the dialog buttons use mode 0.
                        activity.guardedAction(channelInfo, new VersionAction(sportsScreen, channelInfo, 1));
                    } else {
                        // Several versions of the channel: let the user pick one in a dialog
                        LinearLayout layout = activity.createColumn();
                        layout.setPadding(themeHelper.dp(22.0F), themeHelper.dp(18.0F), themeHelper.dp(22.0F), themeHelper.dp(18.0F));
                        layout.setBackground(new RoundedBackground(true, themeHelper.dp(15.0F), false));
                        layout.addView(themeHelper.label(channelName + " \u00b7 Escolha a vers\u00e3o", 20.0F, ColorPalette.focusColor),
                                new LinearLayout.LayoutParams(-1, themeHelper.dp(38.0F)));
                        ScrollView scrollView = new ScrollView(activity);
                        ViewGroup group = activity.createColumn();
                        scrollView.addView(group);
                        layout.addView(scrollView,
                                new LinearLayout.LayoutParams(-1, themeHelper.dp(Math.min(5, versions.size()) * 51)));
                        for (Object o : versions) {
                            ChannelInfo version = (ChannelInfo) o;
                            View button = themeHelper.createButton(version.name, null, new VersionAction(sportsScreen, version, 0));
                            // The version id is kept as the button's tag.
                            button.setTag(version.id);
                            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, themeHelper.dp(45.0F));
                            params.setMargins(0, themeHelper.dp(3.0F), 0, themeHelper.dp(3.0F));
                            group.addView(button, params);
                        }
                        // The back button is wired to SportsCallback mode 2.
                        layout.addView(themeHelper.createButton("Voltar", null, new SportsCallback(sportsScreen, 2)),
                                new LinearLayout.LayoutParams(-1, themeHelper.dp(40.0F)));
                        (sportsScreen.dialog = sportsScreen.createDialog(layout, themeHelper.dp(530.0F))).show();
                        // This branch only runs with two or more versions, so the group always has
                        // a first child to focus.
                        group.getChildAt(0).setFocusedByDefault(true);
                        group.getChildAt(0).requestFocus();
                    }
                }
                return;
            case 7:
                LeagueController leagueController = (LeagueController) this.target;
                LeagueEntry leagueEntry = (LeagueEntry) this.arg;
                SportsScreen versionPickerController2 = leagueController.picker;
                // source and leagueId are set first and load() is called afterwards.
                versionPickerController2.source = "leagues";
                versionPickerController2.leagueId = leagueEntry.id;
                versionPickerController2.load();
                return;
            case 8:
                ((FilterOptionAdapter) this.target).optionListener.accept((ChannelItem) this.arg);
                return;
            default:
                ((ProgramAdapter) this.target).selectionListener.accept((ChannelInfo) this.arg);
                return;
        }
    }
}
