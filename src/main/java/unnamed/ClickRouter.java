/*
 * Turns a click into one of two behaviours chosen by kind. With kind 0 the target is the main
 * activity and mode picks a home section to build. With any other kind the target is an option
 * chooser and mode is the index of the picked option. For a section, the click calls navigateTo
 * for its route and builds the whole screen in code inside the activity's contentLayout. It then
 * wires adapters, listeners and D-pad focus links, and for live and catalogue screens ends by
 * handing control to the tab object through refresh and start. An option click applies the choice
 * to the owning dialog and closes it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilor.maxplayultra.MainActivity;

/** Click listener that either opens a home section or applies an option picked in an options dialog. */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 builds a section screen, any other value applies a dialog
     * option.
     */
    public final int kind;
    /**
     * Its meaning depends on kind: a section code when kind is 0, otherwise an index into the
     * chooser's options array.
     */
    public final int mode;
    /**
     * Holds a MainActivity when kind is 0 and an OptionChooser otherwise. onClick casts it without
     * checking, so a mismatched pair throws ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come in the order mode, kind, target, unlike the field order. A caller who swaps
     * the two ints silently gets the other branch.
     */
    public ClickRouter(int mode, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                int m = mode;
                // Mode 4 builds the history screen inline: a row of filter tabs above one
                // five-column grid that all the tabs share.
                if (m == 4) {
                    activity.navigateTo("history", true);
                    activity.addHeader("HISTÓRICO");
                    LinearLayout tabs = activity.createRow();
                    activity.contentLayout.addView(tabs);
                    RecyclerView results = new RecyclerView(activity);
                    results.setId(View.generateViewId());
                    results.setLayoutManager(new GridLayoutManager(activity, 5));
                    // Width -1 is MATCH_PARENT, and height 0 with weight 1 gives the grid all the
                    // height left under the tabs. The later panels and grids use the same pattern.
                    activity.contentLayout.addView(results, new LinearLayout.LayoutParams(-1, 0, 1));
                    RecyclerAdapter adapter = new RecyclerAdapter(activity, false, new ActivityCallback(activity, 0));
                    results.setAdapter(adapter);
                    // Each HistoryAction gets this same adapter and a distinct code from 0 to 4,
                    // so every tab refills this one grid rather than creating its own list.
                    activity.addMenuButton(tabs, "CONTINUAR ASSISTINDO", new HistoryAction(activity, adapter, 0));
                    activity.addMenuButton(tabs, "FILMES", new HistoryAction(activity, adapter, 1));
                    activity.addMenuButton(tabs, "SÉRIES", new HistoryAction(activity, adapter, 2));
                    activity.addMenuButton(tabs, "CANAIS RECENTES", new HistoryAction(activity, adapter, 3));
                    activity.addMenuButton(tabs, "Limpar histórico", new HistoryAction(activity, adapter, 4));
                    // The grid is filled from the store's database by the current cache key, with
                    // a null filter, before any tab is pressed.
                    adapter.submitList(activity.appStore.database.listByType(activity.appStore.cacheKey, null, true));
                    activity.addLabel(activity.contentLayout, "Pressione e segure OK para remover um item ou alterar favoritos.");
                    // Focus starts on the first tab so a remote can move from there. This works
                    // only because addMenuButton has already filled the row.
                    tabs.getChildAt(0).requestFocus();
                } else {
                    // Mode 0 is live TV, 1 movies, 3 anime (shown as series); any other mode opens series.
                    String section;
                    if (m == 0) {
                        section = "live";
                    } else if (m == 1) {
                        section = "movie";
                    } else {
                        section = "series";
                    }
                    boolean anime = m == 3;
                    if (section.equals("live")) {
                        // LiveTab keeps references to the views created below, such as
                        // searchInput, channelGrid and progressBar. Its refresh and start calls at
                        // the end come only after every one of these fields is set.
                        LiveTab t = new LiveTab(activity);
                        t.activity.navigateTo("live", true);
                        // The tab is registered as the activity's live overlay and as its pause
                        // and resume actions (LiveTabAction codes 0 and 6), so the activity
                        // reaches the tab through these fields.
                        t.activity.liveOverlay = t;
                        t.activity.onPauseAction = new LiveTabAction(t, 0);
                        t.activity.onResumeAction = new LiveTabAction(t, 6);
                        View root = t.activity.contentLayout;
                        ThemeHelper theme = t.theme;
                        root.setPadding(theme.dp(28), theme.dp(17), theme.dp(28), theme.dp(20));

                        // The header row holds the title badge, a 1 dp vertical divider, the title
                        // text taking the leftover width, then the Início and Voltar buttons.
                        LinearLayout header = (LinearLayout) t.activity.createRow();
                        TitlePanel badge = new TitlePanel((Context) t.activity);
                        header.addView(badge, new LinearLayout.LayoutParams(theme.dp(184), theme.dp(61)));
                        View splitter = new View(t.activity);
                        splitter.setBackgroundColor(-14256031);
                        LinearLayout.LayoutParams splitterP = new LinearLayout.LayoutParams(t.theme.dp(1), t.theme.dp(38));
                        splitterP.setMargins(t.theme.dp(20), 0, t.theme.dp(24), 0);
                        header.addView(splitter, splitterP);
                        TextView title = t.theme.label("CANAIS AO VIVO", 29, -657675);
                        header.addView(title, new LinearLayout.LayoutParams(0, -1, 1));
                        String[] shellActions = new String[]{"Início", "Voltar"};
                        for (String actionName : shellActions) {
                            // Início runs LiveTabAction code 7 through the tab, while Voltar uses
                            // the activity-level ActivityAction code 0.
                            Button button = t.theme.createButton(actionName, actionName.equals("Início") ? "home" : "back", actionName.equals("Início") ? new LiveTabAction(t, 7) : new ActivityAction(t.activity, 0));
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(t.theme.dp(126), t.theme.dp(43));
                            p.leftMargin = t.theme.dp(10);
                            header.addView(button, p);
                        }
                        t.activity.contentLayout.addView(header, new LinearLayout.LayoutParams(-1, t.theme.dp(64)));

                        // The search bar row carries the rounded background, with the input
                        // stretching by weight and a fixed 154 dp count label on the right.
                        LinearLayout search = (LinearLayout) t.activity.createRow();
                        search.setBackground(new RoundedBackground(false, theme.dp(12), false));
                        t.searchInput = t.activity.createInputField("Buscar nesta seção...", false);
                        t.searchInput.setTag("catalog-search");
                        // The field's own background is cleared so the row's rounded background
                        // shows through.
                        t.searchInput.setBackgroundColor(Color.TRANSPARENT);
                        // COMPLEX_UNIT_PX makes the dp() result count as raw pixels instead of
                        // being scaled again as sp.
                        t.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.theme.dp(17));
                        t.searchInput.setPadding(t.theme.dp(18), 0, t.theme.dp(12), 0);
                        // setCompoundDrawables uses each drawable's existing bounds, unlike the
                        // WithIntrinsicBounds variant, so the icon must already have its bounds
                        // set to appear.
                        t.searchInput.setCompoundDrawables(new ButtonIcon(t.theme.dp(24), -5784140, "search"), null, null, null);
                        t.searchInput.setCompoundDrawablePadding(t.theme.dp(16));
                        search.addView(t.searchInput, new LinearLayout.LayoutParams(0, -1, 1));
                        t.searchCount = t.theme.label("", 15, -657675);
                        t.searchCount.setGravity(21);
                        t.searchCount.setPadding(0, 0, t.theme.dp(18), 0);
                        search.addView(t.searchCount, new LinearLayout.LayoutParams(t.theme.dp(154), -1));
                        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-1, t.theme.dp(47));
                        sp.setMargins(0, t.theme.dp(6), 0, t.theme.dp(10));
                        t.activity.contentLayout.addView(search, sp);

                        // The body row holds three weighted panels: categories, channel list and
                        // preview. setBaselineAligned(false) keeps LinearLayout from aligning
                        // these panels by their text baselines.
                        LinearLayout body = (LinearLayout) t.activity.createRow();
                        body.setBaselineAligned(false);
                        t.activity.contentLayout.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));
                        LinearLayout categoriesPanel = t.addPanel(body, 21, 0);
                        TextView categoriesTitle = t.theme.label("Categorias", 17, -657675);
                        categoriesTitle.setPadding(t.theme.dp(10), 0, 0, 0);
                        categoriesPanel.addView(categoriesTitle, new LinearLayout.LayoutParams(-1, t.theme.dp(32)));
                        t.categoryList = new RecyclerView(t.activity);
                        t.categoryList.setTag("catalog-categories");
                        t.categoryList.setId(View.generateViewId());
                        t.categoryList.setLayoutManager(new LinearLayoutManager(t.activity, 1, false));
                        // With the item animator removed, list updates redraw at once without
                        // change animations. The channel list does the same.
                        t.categoryList.setItemAnimator(null);
                        categoriesPanel.addView(t.categoryList, new LinearLayout.LayoutParams(-1, 0, 1));
                        // LiveLayoutListener code 0 reacts to layout changes of the category list;
                        // code 1 below does the same for the channel list.
                        t.categoryList.addOnLayoutChangeListener(new LiveLayoutListener(t, 0));

                        LinearLayout grid = t.addPanel(body, 30, 8);
                        t.channelCountLabel = t.theme.label("Canais", 17, -657675);
                        t.channelCountLabel.setPadding(t.theme.dp(8), 0, 0, 0);
                        grid.addView(t.channelCountLabel, new LinearLayout.LayoutParams(-1, t.theme.dp(32)));
                        // The FrameLayout stacks the loading label over the channel list in the
                        // same space, so one can be shown over the other.
                        FrameLayout gridHolder = new FrameLayout(t.activity);
                        grid.addView(gridHolder, new LinearLayout.LayoutParams(-1, 0, 1));
                        t.channelGrid = new RecyclerView(t.activity);
                        t.channelGrid.setTag("catalog-grid");
                        t.channelGrid.setId(View.generateViewId());
                        t.channelGrid.setLayoutManager(new LinearLayoutManager(t.activity, 1, false));
                        t.channelGrid.setItemAnimator(null);
                        gridHolder.addView(t.channelGrid, new FrameLayout.LayoutParams(-1, -1));
                        t.loadingLabel = t.theme.label("Carregando catálogo...", 16, -5784140);
                        t.loadingLabel.setGravity(17);
                        t.loadingLabel.setMaxLines(3);
                        t.loadingLabel.setPadding(t.theme.dp(12), 0, t.theme.dp(12), 0);
                        gridHolder.addView(t.loadingLabel, new FrameLayout.LayoutParams(-1, -1));
                        ProgramAdapter programAdapter = new ProgramAdapter(t);
                        t.programAdapter = programAdapter;
                        t.channelGrid.setAdapter(programAdapter);
                        t.channelGrid.addOnLayoutChangeListener(new LiveLayoutListener(t, 1));

                        LinearLayout preview = t.addPanel(body, 47, 8);
                        preview.setPadding(t.theme.dp(9), t.theme.dp(9), t.theme.dp(9), t.theme.dp(12));
                        // The preview frame is also stored as the activity's playerContainer, so
                        // the tab and the activity refer to the same view. It starts with the
                        // activity's playerTitleView as its only child.
                        t.container = new FrameLayout(t.activity);
                        t.container.setTag("live-preview");
                        t.container.setBackgroundColor(-16777216);
                        // Clipping to the outline keeps child content within the container's
                        // outline.
                        t.container.setClipToOutline(true);
                        preview.addView(t.container, new LinearLayout.LayoutParams(-1, t.theme.dp(310)));
                        t.activity.playerContainer = t.container;
                        t.activity.playerTitleView = t.theme.label("Selecione um canal para iniciar", 17, -5784140);
                        t.activity.playerTitleView.setGravity(17);
                        t.activity.playerTitleView.setMaxLines(2);
                        t.container.addView(t.activity.playerTitleView, new FrameLayout.LayoutParams(-1, -1));
                        preview.addOnLayoutChangeListener(new PreviewLayoutListener(t, preview));
                        LinearLayout meta = (LinearLayout) t.activity.createRow();
                        t.extraLabel = t.theme.label("Nenhum canal selecionado", 20, -657675);
                        t.extraLabel.setTypeface(null, Typeface.BOLD);
                        meta.addView(t.extraLabel, new LinearLayout.LayoutParams(0, -1, 1));
                        t.titleLabel = t.theme.label("", 14, -657675);
                        t.titleLabel.setGravity(21);
                        meta.addView(t.titleLabel, new LinearLayout.LayoutParams(t.theme.dp(102), -1));
                        preview.addView(meta, new LinearLayout.LayoutParams(-1, t.theme.dp(45)));
                        // The horizontal style draws a bar rather than a spinner, and a max of
                        // 1000 lets progress be set in thousandths, e.g. 250 fills a quarter.
                        t.progressBar = new ProgressBar(t.activity, null, android.R.attr.progressBarStyleHorizontal);
                        t.progressBar.setTag("live-program-progress");
                        t.progressBar.setMax(1000);
                        t.progressBar.setProgressTintList(ColorStateList.valueOf(ColorPalette.primaryColor));
                        t.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(-13350073));
                        preview.addView(t.progressBar, new LinearLayout.LayoutParams(-1, t.theme.dp(6)));
                        // Visibility 4 is INVISIBLE, so the bar keeps its 6 dp slot and the labels
                        // below do not shift when it is shown.
                        t.progressBar.setVisibility(4);
                        t.nowLabel = t.theme.label("Programação indisponível", 16, -657675);
                        t.nowLabel.setTag("live-now");
                        t.nextLabel = t.theme.label("Próximo: Programação indisponível", 15, -5784140);
                        t.nextLabel.setTag("live-next");
                        t.nowLabel.setMaxLines(2);
                        t.nextLabel.setMaxLines(2);
                        preview.addView(t.nowLabel, new LinearLayout.LayoutParams(-1, t.theme.dp(49)));
                        preview.addView(t.nextLabel, new LinearLayout.LayoutParams(-1, t.theme.dp(41)));
                        // An empty view with weight 1 absorbs the spare height, pushing the
                        // controls row to the bottom of the preview.
                        preview.addView(new View(t.activity), new LinearLayout.LayoutParams(-1, 0, 1));
                        LinearLayout controls = (LinearLayout) t.activity.createRow();
                        t.playButton = t.addButton(controls, "Tela cheia", "fullscreen", new ActivityAction(t.activity, 1));
                        t.favoritesButton = t.addButton(controls, "Favorito", "heart", new LiveTabAction(t, 1));
                        t.recentButton = t.addButton(controls, "EPG", "epg", new LiveTabAction(t, 2));
                        t.settingsButton = t.addButton(controls, "Áudio", "audio", new LiveTabAction(t, 4));
                        preview.addView(controls, new LinearLayout.LayoutParams(-1, t.theme.dp(51)));
                        // All four preview buttons start disabled and not focusable, and pressing
                        // Up from any of them goes to the channel list. Nothing in this method
                        // enables them.
                        Button[] previewButtons = new Button[]{t.playButton, t.favoritesButton, t.recentButton, t.settingsButton};
                        for (Button button : previewButtons) {
                            button.setNextFocusUpId(t.channelGrid.getId());
                            button.setEnabled(false);
                            button.setFocusable(false);
                        }
                        ColorPalette.chainFocus(t.playButton, t.favoritesButton, t.recentButton, t.settingsButton);

                        // The observer is registered before refresh and start, so any adapter
                        // change they cause is seen.
                        t.programAdapter.registerAdapterDataObserver(new LiveAdapterObserver(t, 0));
                        t.refresh();
                        // A search text change runs LiveTabAction code 5 only after typing has
                        // paused, through DebouncedTextWatcher.
                        t.searchInput.addTextChangedListener(new DebouncedTextWatcher(t.activity, new LiveTabAction(t, 5)));
                        // These focus links use ids already set by generateViewId. D-pad moves go
                        // from search down to channels, from categories right to channels, and
                        // from channels left to categories or right to the play button.
                        t.searchInput.setNextFocusDownId(t.channelGrid.getId());
                        t.categoryList.setNextFocusRightId(t.channelGrid.getId());
                        t.channelGrid.setNextFocusLeftId(t.categoryList.getId());
                        t.channelGrid.setNextFocusRightId(t.playButton.getId());
                        // start comes last, after every view, adapter and listener exists.
                        t.start();
                    } else {
                        // VodTab serves the movie and series sections; the anime flag from mode 3
                        // goes into its constructor.
                        VodTab screen = new VodTab(activity, section, anime);
                        String type = screen.key;
                        // Navigation uses the tab's key, not the local section string.
                        screen.activity.navigateTo(type, true);
                        // Pause and resume map to VodTabAction codes 0 and 1. Code 2 is the home
                        // button and code 3 the debounced search.
                        screen.activity.onPauseAction = new VodTabAction(screen, 0);
                        screen.activity.onResumeAction = new VodTabAction(screen, 1);
                        View root = screen.activity.contentLayout;
                        ThemeHelper theme = screen.themeHelper;
                        root.setPadding(theme.dp(33), theme.dp(20), theme.dp(33), theme.dp(20));

                        LinearLayout header = (LinearLayout) screen.activity.createRow();
                        TitlePanel badge = new TitlePanel((Context) screen.activity);
                        header.addView(badge, new LinearLayout.LayoutParams(theme.dp(196), theme.dp(68)));
                        View splitter = new View(screen.activity);
                        splitter.setBackgroundColor(-9929099);
                        LinearLayout.LayoutParams splitterP = new LinearLayout.LayoutParams(theme.dp(1), theme.dp(45));
                        splitterP.setMargins(theme.dp(24), 0, theme.dp(24), 0);
                        header.addView(splitter, splitterP);
                        // The title and search hint read screen.empty and the tab key, not the
                        // local anime flag. When empty is true they say anime. Otherwise key
                        // "movie" gives FILMES and any other key gives SÉRIES.
                        boolean animeMode = screen.empty;
                        TextView title = theme.label(animeMode ? "ANIMES" : type.equals("movie") ? "FILMES" : "SÉRIES", 33, -657675);
                        title.setTypeface(null, Typeface.BOLD);
                        header.addView(title, new LinearLayout.LayoutParams(0, -1, 1));
                        String[] shellActions = new String[]{"Início", "Voltar"};
                        for (String actionName : shellActions) {
                            Button button = theme.createButton(actionName, actionName.equals("Início") ? "home" : "back", actionName.equals("Início") ? new VodTabAction(screen, 2) : new ActivityAction(screen.activity, 0));
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(theme.dp(119), theme.dp(46));
                            p.leftMargin = theme.dp(10);
                            header.addView(button, p);
                        }
                        screen.activity.contentLayout.addView(header, new LinearLayout.LayoutParams(-1, theme.dp(80)));

                        screen.searchInput = screen.activity.createInputField(animeMode ? "Buscar animes..."
                                : type.equals("movie") ? "Buscar filmes, atores, diretores..."
                                : "Buscar séries, atores...", false);
                        screen.searchInput.setTag("catalog-search");
                        screen.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.dp(18));
                        screen.searchInput.setPadding(theme.dp(24), 0, theme.dp(24), 0);
                        screen.searchInput.setCompoundDrawables(new ButtonIcon(theme.dp(25), -5784140, "search"), null, null, null);
                        screen.searchInput.setCompoundDrawablePadding(theme.dp(24));
                        // Here the input itself carries the rounded background, unlike the live
                        // screen, where it sits on the row.
                        screen.searchInput.setBackground(new RoundedBackground(false, theme.dp(18), false));
                        LinearLayout.LayoutParams searchP = new LinearLayout.LayoutParams(-1, theme.dp(58));
                        searchP.topMargin = theme.dp(15);
                        screen.activity.contentLayout.addView(screen.searchInput, searchP);

                        RecyclerView categories = new RecyclerView(screen.activity);
                        categories.setItemAnimator(null);
                        // Orientation 0 makes the categories a horizontal strip above the grid,
                        // whereas the live screen uses a vertical list beside it.
                        categories.setLayoutManager(new LinearLayoutManager(screen.activity, 0, false));
                        screen.categoryList = categories;
                        categories.setTag("catalog-categories");
                        screen.categoryList.setId(View.generateViewId());
                        screen.categoryList.setItemAnimator(null);
                        screen.categoryList.setPadding(0, theme.dp(3), 0, theme.dp(3));
                        LinearLayout.LayoutParams categoriesP = new LinearLayout.LayoutParams(-1, theme.dp(50));
                        categoriesP.topMargin = theme.dp(13);
                        screen.activity.contentLayout.addView(screen.categoryList, categoriesP);

                        FrameLayout gridHolder = new FrameLayout(screen.activity);
                        LinearLayout.LayoutParams gridP = new LinearLayout.LayoutParams(-1, 0, 1);
                        gridP.topMargin = theme.dp(10);
                        screen.activity.contentLayout.addView(gridHolder, gridP);
                        screen.channelGrid = new RecyclerView(screen.activity);
                        screen.channelGrid.setTag("catalog-grid");
                        screen.channelGrid.setId(View.generateViewId());
                        // A seven-column grid takes the height left below the category strip.
                        screen.channelGrid.setLayoutManager(new GridLayoutManager(screen.activity, 7));
                        screen.channelGrid.setItemAnimator(null);
                        screen.channelGrid.setPadding(theme.dp(1), theme.dp(2), theme.dp(1), theme.dp(2));
                        gridHolder.addView(screen.channelGrid, new FrameLayout.LayoutParams(-1, -1));
                        screen.loadingLabel = theme.label("Carregando catálogo...", 18, -5784140);
                        screen.loadingLabel.setGravity(17);
                        gridHolder.addView(screen.loadingLabel, new FrameLayout.LayoutParams(-1, -1));
                        screen.searchCount = theme.label("", 12, -5784140);
                        ProgramAdapter programAdapter = new ProgramAdapter(screen);
                        screen.programAdapter = programAdapter;
                        screen.channelGrid.setAdapter(programAdapter);
                        // LayoutListener code 3 reacts to layout changes of the grid.
                        screen.channelGrid.addOnLayoutChangeListener(new LayoutListener(screen, 3));
                        screen.refresh();
                        // Down from the search field goes to the category strip, which sits
                        // between the search field and the grid.
                        screen.searchInput.setNextFocusDownId(screen.categoryList.getId());
                        screen.searchInput.addTextChangedListener(new DebouncedTextWatcher(screen.activity, new VodTabAction(screen, 3)));
                        screen.start();
                    }
                }
                return;
            default:
                // Any non-zero kind lands here, with the target as the chooser and mode as the
                // picked index.
                OptionChooser chooser = (OptionChooser) target;
                int selectedIndex = mode;
                OptionsDialog parent = chooser.owner;
                // Picking the option that is already selected only closes the dialog. For example,
                // with selected 2, clicking index 2 just dismisses, while clicking index 0 calls
                // select with options[0] first.
                if (selectedIndex != chooser.selected) {
                    // An index outside options throws ArrayIndexOutOfBoundsException here, before
                    // the dialog is dismissed.
                    OptionsDialog.select(parent, chooser.options[selectedIndex]);
                }
                // Dismiss follows whether or not the selection changed.
                parent.dialog.dismiss();
                return;
        }
    }
}
