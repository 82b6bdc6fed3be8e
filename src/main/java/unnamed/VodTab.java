/*
 * Builds the filter column of a catalog tab: three fixed options, then this key's stored
 * categories minus hidden ones. The column's adapter is replaced only when that list changed, and
 * the swap keeps the scroll position and refocuses the option that had focus. The empty flag
 * narrows the categories to anime ones and supplies the anime empty message.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class VodTab extends BaseContentList {
    /**
     * Captures a year from 1900 to 2099 that stands in parentheses or as a separate word, e.g.
     * "Filme (2015)" or "Filme 2015" both give 2015.
     */
    public static final Pattern YEAR_PATTERN = Pattern.compile("(?:\\(|\\b)((?:19|20)\\d{2})(?:\\)|\\b)");
    /**
     * One helper per tab, built over the same activity.
     */
    public final ThemeHelper themeHelper;

    public VodTab(MainActivity mainActivity, String title, boolean ondemand) {
        super(mainActivity, title, ondemand);
        this.themeHelper = new ThemeHelper(mainActivity);
    }

    @Override
    public final boolean isEmpty() {
        // Reports the anime flag, not whether any items loaded.
        return this.empty;
    }

    @Override
    public final String getEmptyText(boolean z) {
        // Only tabs with the flag get the anime text; other tabs defer to the base message for z.
        return this.empty ? "Nenhum anime encontrado." : super.getEmptyText(z);
    }

    @Override
    public final void refreshOptions() {
        // The three fixed options always come first, ahead of the items stored under this key.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ChannelItem("all", "Todos"));
        arrayList.add(new ChannelItem("fav", "Favoritos"));
        arrayList.add(new ChannelItem("resume", "Continuar assistindo"));

        AppContext appContext = this.appContext;
        // A key with no stored categories yields just the three fixed options.
        for (ChannelItem item : (List<ChannelItem>) appContext.categoriesByKind.getOrDefault(this.key, Collections.EMPTY_LIST)) {
            // Hidden ids are kept per key under "hidden_" + key. When empty is set, items whose
            // label names no anime (animeIndex returns Integer.MAX_VALUE) are dropped too.
            if (!appContext.prefs.getStringSet("hidden_" + this.key, Collections.EMPTY_SET).contains(item.id) && (!this.empty || CatalogRules.animeIndex(item.label) != Integer.MAX_VALUE)) {
                arrayList.add(item);
            }
        }

        FilterOptionAdapter filterOptionAdapter = (FilterOptionAdapter) this.categoryList.getAdapter();
        // Keep the current adapter when it already shows the same options in the same order
        if (filterOptionAdapter != null && filterOptionAdapter.items.size() == arrayList.size()) {
            boolean same = true;
            for (int i = 0; i < arrayList.size(); i++) {
                ChannelItem current = (ChannelItem) arrayList.get(i);
                ChannelItem shown = (ChannelItem) filterOptionAdapter.items.get(i);
                if (!current.id.equals(shown.id) || !current.label.equals(shown.label)) {
                    same = false;
                    break;
                }
            }
            // With unchanged options, returning here leaves the current views, focus and scroll
            // untouched.
            if (same) {
                return;
            }
        }
        // Read the focused tag before the adapter swap, because replacing the adapter discards the
        // old item views.
        View findFocus = this.categoryList.findFocus();
        Object tagFor = findFocus == null ? null : findFocus.getTag();
        // Saving and restoring the layout state around setAdapter keeps the scroll position
        // instead of jumping back to the top.
        Parcelable resume = this.categoryList.getLayoutManager().onSaveInstanceState();
        // The new adapter receives this tab as owner, along with the freshly built options.
        this.categoryList.setAdapter(new FilterOptionAdapter(this, arrayList));
        this.categoryList.getLayoutManager().onRestoreInstanceState(resume);
        // When focus was outside the column, or the focused view had no tag, no option is
        // refocused.
        if (tagFor != null) {
            int i = 0;
            while (true) {
                if (i >= arrayList.size()) {
                    // If the focused id is no longer in the list, focus falls back to the first
                    // option.
                    i = 0;
                    break;
                } else if (((ChannelItem) arrayList.get(i)).id.equals(tagFor)) {
                    break;
                } else {
                    i++;
                }
            }
            // Posted to the list's queue, so it runs after this method returns rather than during
            // the swap.
            this.categoryList.post(new ScrollRunnable(i, 7, this));
        }
    }
}
