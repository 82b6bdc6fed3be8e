/*
 * Serves both as the games load's callbacks and as the picker dialog's back action: accept shows
 * the games for kind 0 and prints the result as error text for any other kind, while run always
 * dismisses the dialog field.
 */
package unnamed;

import org.json.JSONObject;

/** The sports screen's callbacks: 0 games loaded, 1 load error, 2 the picker's "Voltar". */
public final class SportsCallback implements Runnable, TaskCallback {
    public final SportsScreen picker;
    public final int kind;

    public SportsCallback(SportsScreen picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        if (this.kind == 0) {
            this.picker.showGames((JSONObject) result);
        } else {
            this.picker.statusText.setText(String.valueOf(result));
        }
    }

    @Override
    public final void run() {
        this.picker.dialog.dismiss();
    }
}
