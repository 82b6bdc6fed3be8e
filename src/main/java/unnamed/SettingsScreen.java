/*
 * Rebuilds one settings section at a time into a shared content column: showSection clears it,
 * marks the matching menu button and adds info lines and rows whose actions are MenuAction or
 * SettingsClick. Toggles read and write boolean preferences through parallel arrays, and category
 * choices open a check-list dialog that writes a string-set preference. menuButtons and content
 * must be set before showSection is first called.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.IntConsumer;

/** The settings screen (also the host of MenuAction): its menu, and the rows of each section. */
public final class SettingsScreen {
    /**
     * The three toggle arrays are parallel: index 2 is the "external" key, defaulting to false,
     * with the label "Player externo".
     */
    static final String[] TOGGLES = {"autoplay", "subtitles", "external", "auto_refresh", "clock12"};
    static final boolean[] DEFAULTS = {true, true, false, true, false};
    static final String[] TOGGLE_LABELS = {"Reprodução automática", "Legendas", "Player externo", "Atualização automática", "Relógio de 12 horas"};
    /**
     * Parallel to CATEGORY_LABELS; indexes 0 to 2 are one content kind each, and index 3 covers
     * all kinds.
     */
    static final String[] CATEGORY_KEYS = {"hidden_live", "hidden_movie", "hidden_series", "adult_categories"};
    static final String[] CATEGORY_LABELS = {"Ocultar categorias de canais", "Ocultar categorias de filmes", "Ocultar categorias de séries", "Marcar categorias adultas"};

    public final MainActivity activity;
    public final AppContext state;
    public Button[] menuButtons;
    public ScrollView scroll;
    public LinearLayout content;
    /**
     * The shown section number, which showSection compares to tell a rebuild from a switch.
     */
    public int section;

    public SettingsScreen(MainActivity activity) {
        this.activity = activity;
        this.state = activity.appStore;
    }

    public final void showSection(int index) {
        // Rebuilding the shown section keeps the focus on the same row.
        int focused = index == section ? content.indexOfChild(content.findFocus()) : -1;
        section = index;
        content.removeAllViews();
        // Exactly one menu button is selected; an index past the last button selects none.
        for (int i = 0; i < menuButtons.length; i++) menuButtons[i].setSelected(i == index);
        switch (index) {
            case 0:
                info(activity.localize("Usuário") + ": " + state.username);
                info(activity.localize("Servidor") + ": " + state.server);
                info(activity.localize("Status") + ": " + state.userInfo.optString("status", "-"));
                info(activity.localize("ID do dispositivo") + ": " + state.friendlyDeviceId());
                row("Sair da conta", new MenuAction(this, 4));
                break;
            case 1:
                toggleRow(0);
                toggleRow(1);
                toggleRow(2);
                // Shows TS when live_format is "ts" or unset, and any other stored value as HLS.
                row(activity.localize("Formato ao vivo") + ": " + (state.prefs.getString("live_format", "ts").equals("ts") ? "TS" : "M3U8 / HLS"), new MenuAction(this, 5));
                break;
            case 2:
                for (int i = 0; i < 4; i++) row(CATEGORY_LABELS[i], new SettingsClick(i, 1, this));
                break;
            case 3:
                info(state.prefs.getString("pin_hash", "").isEmpty() ? "Conteúdo adulto pede o PIN. PIN padrão: 0000" : "Conteúdo adulto pede o PIN.");
                row("Alterar PIN", new MenuAction(this, 6));
                break;
            case 4:
                row("Idioma / Language", new MenuAction(this, 8));
                row("Tipo de dispositivo", new MenuAction(this, 7));
                toggleRow(4);
                break;
            default:
                row("Atualizar conteúdo", new MenuAction(this, 9));
                toggleRow(3);
                row("Limpar cache", new MenuAction(this, 0));
                row("Sobre", new MenuAction(this, 3));
                row("Sair da conta", new MenuAction(this, 4));
        }
        // The same child index is refocused after the rebuild; if the section now has fewer
        // children, no focus is requested.
        if (focused >= 0 && focused < content.getChildCount()) content.getChildAt(focused).requestFocus();
    }

    public final void info(String text) {
        LabelView label = activity.createText(text, 15.0f, -5784140);
        label.setPadding(0, ColorPalette.dp(activity, 6.0f), 0, ColorPalette.dp(activity, 6.0f));
        content.addView(label);
    }

    /**
     * Returns the row so toggleRow can append its current state to the label.
     */
    public final FocusableTextView row(String label, Runnable action) {
        FocusableTextView button = activity.createButton(label, action);
        button.setGravity(19);
        button.setTag("settings-row");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = ColorPalette.dp(activity, 6.0f);
        content.addView(button, params);
        return button;
    }

    public final void toggleRow(int i) {
        // Reads with the same default that toggle uses, so an unset preference shows and flips
        // consistently.
        boolean on = state.prefs.getBoolean(TOGGLES[i], DEFAULTS[i]);
        row(TOGGLE_LABELS[i], new SettingsClick(i, 0, this)).append(": " + activity.localize(on ? "Ativado" : "Desativado"));
    }

    public final void toggle(int i) {
        // Writes the opposite of the current value, then rebuilds the shown section, which also
        // returns the focus to this row: an unset "Player externo" reads false, is stored as true,
        // and shows Ativado.
        state.prefs.edit().putBoolean(TOGGLES[i], !state.prefs.getBoolean(TOGGLES[i], DEFAULTS[i])).apply();
        showSection(section);
    }

    /** A check list of the categories; Salvar writes the checked ids to the preference. */
    public final void chooseCategories(int index) {
        String[] kinds = {"live", "movie", "series"};
        // Indexes 0 to 2 narrow the list to one kind; index 3 gathers live, movie and series
        // categories together.
        if (index < 3) kinds = new String[]{kinds[index]};
        List<ChannelItem> categories = new ArrayList<>();
        for (String kind : kinds) {
            List<ChannelItem> list = state.categoriesByKind.get(kind);
            if (list != null) categories.addAll(list);
        }
        OptionsDialog dialog = new OptionsDialog(activity, activity.localize(CATEGORY_LABELS[index]));
        // Works on a copy of the stored set; nothing is stored until Salvar writes that copy.
        HashSet<String> selected = new HashSet<>(state.prefs.getStringSet(CATEGORY_KEYS[index], Collections.emptySet()));
        // Check marks are kept in an array parallel to categories, passed with the copy to the
        // IndexedAction that every box click calls with its position.
        boolean[] checked = new boolean[categories.size()];
        IntConsumer flip = new IndexedAction(checked, selected, categories, 2);
        ScrollView listScroll = new ScrollView(activity);
        listScroll.setFocusable(false);
        LinearLayout list = activity.createColumn();
        listScroll.addView(list);
        dialog.body.addView(listScroll, new LinearLayout.LayoutParams(-1, ColorPalette.dp(activity, 300.0f)));
        for (int i = 0; i < checked.length; i++) {
            // A per-iteration copy of i, since the lambda can only capture an effectively final
            // variable.
            int position = i;
            checked[i] = selected.contains(categories.get(i).id);
            CheckBox box = new CheckBox(activity);
            box.setText(categories.get(i).label);
            box.setTextColor(-657675);
            ColorPalette.applyFocusStyle(box);
            box.setChecked(checked[i]);
            box.setOnClickListener(v -> flip.accept(position));
            list.addView(box);
        }
        // With no categories loaded, the dialog offers only OK and stores nothing.
        if (checked.length == 0) {
            dialog.setMessage("Nenhuma categoria carregada.");
            dialog.requestFocusOn(dialog.addClosingButton("OK", null));
            return;
        }
        // Writes the selected set as it stands when pressed; Cancelar passes no action and leaves
        // the preference unchanged.
        dialog.addClosingButton("Salvar", () -> state.prefs.edit().putStringSet(CATEGORY_KEYS[index], selected).apply());
        dialog.addClosingButton("Cancelar", null);
        dialog.requestFocusOn(list.getChildAt(0));
    }
}
