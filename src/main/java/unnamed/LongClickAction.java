/*
 * Handles a long press on a catalog item; the type of arg depends on kind, and the long press is
 * always consumed.
 */
package unnamed;

import android.view.View;

/**
 * Long press on a catalog item. Kind 0 (channel row) and 1 (poster) toggle the favourite; kind 2
 * (history card, arg a ListEntry) asks whether to toggle the favourite or remove the entry.
 */
public final class LongClickAction implements View.OnLongClickListener {
    public final RecyclerAdapter adapter;
    public final Object arg;
    public final int kind;

    public LongClickAction(RecyclerAdapter adapter, Object arg, int kind) {
        this.adapter = adapter;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (kind == 2) {
            ListEntry entry = (ListEntry) arg;
            OptionsDialog.showChoiceDialog(adapter.activity, entry.item.name, new String[]{"Favorito", "Remover do histórico"}, "heart", -1, new IndexedAction(adapter, entry.item, entry));
            return true;
        }
        // Kinds 0 and 1 need arg to be a ChannelInfo and the adapter to be a ProgramAdapter. Kind
        // 0 also needs the owner to be a LiveTab, or the casts throw.
        ChannelInfo info = (ChannelInfo) arg;
        AppContext app = adapter.activity.appStore;
        app.database.toggleFavorite(app.cacheKey, info);
        // The toast reports the favourite state read back after the toggle.
        adapter.activity.showToast(app.database.isFavorite(app.cacheKey, info) ? "Adicionado aos favoritos" : "Removido dos favoritos");
        BaseContentList page = ((ProgramAdapter) adapter).owner;
        if (kind == 0) {
            LiveTab tab = (LiveTab) page;
            // The live page's favourite button changes only when the toggled channel is the one
            // set as tab.channel.
            if (tab.channel != null && tab.channel.id.equals(info.id)) tab.favoritesButton.setSelected(app.database.isFavorite(app.cacheKey, info));
        }
        // The favourites list loses or gains the item at once.
        if (page.category.equals("fav")) page.refresh();
        // Returning true consumes the event, so no click follows the long press.
        return true;
    }
}
