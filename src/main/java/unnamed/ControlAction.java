/*
 * Maps each overlay button kind to one call on VodControls or its activity: seeking either way,
 * pausing, switching channel, a track menu, the favourite toggle, leaving, or settings. Some kinds
 * share a branch, and any unlisted kind opens the settings dialog.
 */
package unnamed;

/** The actions of the on-demand overlay's buttons, by kind. */
public final class ControlAction implements Runnable {
    public final VodControls controls;
    public final int kind;

    public ControlAction(VodControls controls, int kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VodControls c = controls;
        switch (kind) {
            // Offsets are milliseconds: ten seconds forward here, ten seconds back in the next
            // case.
            case 0: c.seekBy(10_000L); break;
            case 11: c.seekBy(-10_000L); break;
            case 12: c.togglePlayback(); break;
            case 1: case 7: c.activity.switchChannel(1); break;
            case 2: case 10: c.activity.switchChannel(-1); break;
            case 3: c.showTrackMenu(1); break;
            case 4: c.showTrackMenu(3); break;
            case 5: c.showTrackMenu(2); break;
            case 6: {
                AppContext app = c.activity.appStore;
                app.database.toggleFavorite(app.cacheKey, c.activity.currentItem);
                // Refreshes the overlay so it shows the new favourite state.
                c.updateUi();
                break;
            }
            case 8:
                // Back leaves the player: with the controls hidden, Back pops the screen.
                c.hideControls();
                c.activity.onBackPressed();
                break;
            default:
                // Settings: a menu of the three track kinds.
                c.currentDialog = OptionsDialog.showChoiceDialog(c.activity, "Configurações",
                        new String[]{"Áudio", "Legendas", "Resolução"}, "settings", -1, new IntDispatcher(c, 1));
                // The dismiss action clears currentDialog only if it still holds this dialog, then
                // marks an interaction (DeferredAction kind 27).
                c.currentDialog.dismissAction = new DeferredAction(c, c.currentDialog, 27);
        }
    }
}
