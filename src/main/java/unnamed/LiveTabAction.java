/*
 * Carries out one live-page command chosen by kind, mostly by delegating to LiveTab and the
 * activity.
 */
package unnamed;

/**
 * The live page's actions: 0 pause, 1 favourite of the playing channel, 2 its EPG, 4 its audio
 * tracks, 5 search typed, 6 resume, 7 home.
 */
public final class LiveTabAction implements Runnable {
    public final LiveTab tab;
    public final int kind;

    public LiveTabAction(LiveTab tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                tab.hide();
                return;
            case 1:
                // With no channel set on the tab, there is nothing to favourite.
                if (tab.channel == null) return;
                AppContext app = tab.appContext;
                app.database.toggleFavorite(app.cacheKey, tab.channel);
                // The button state is read back from the database after the toggle, not flipped
                // locally.
                tab.favoritesButton.setSelected(app.database.isFavorite(app.cacheKey, tab.channel));
                // On the favourites category the list is rebuilt, so the channel appears or
                // disappears at once.
                if (tab.category.equals("fav")) tab.refresh();
                return;
            case 2:
                if (tab.channel != null) tab.activity.showEpg(tab.channel, true);
                return;
            case 4:
                PlayerController.openMenu(tab.activity, 1, new DispatchingConsumer(tab.activity, 1));
                return;
            case 5:
                tab.refresh();
                return;
            case 6:
                tab.show();
                return;
            // Kind 3 and every kind not listed above fall through to here and go home.
            default:
                tab.activity.showHome();
        }
    }
}
