/*
 * Handles the two PIN prompts of the settings screen, chosen by kind. Kind 0 verifies the current
 * PIN through ParentalPinCheck; kind 1 validates a new PIN, stores its hash and redraws the
 * section.
 */
package unnamed;

import java.util.function.Consumer;

/** Kind 0 checks the current PIN, then asks for the new one; kind 1 saves the new PIN. */
public final class PinEntryCallback implements Consumer<String> {
    public final SettingsScreen host;
    public final int kind;

    public PinEntryCallback(SettingsScreen host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void accept(String pin) {
        if (kind == 0) {
            // A right PIN also opens the unlock window inside check; a wrong one has already shown
            // its toast there.
            if (ParentalPinCheck.check(host.activity, pin)) new MenuAction(host, 2).run();
            return;
        }
        // Only 4 to 8 ASCII digits pass: "123" and "12a4" are rejected with a toast, and nothing
        // is saved.
        if (!pin.matches("[0-9]{4,8}")) {
            host.activity.showToast(host.activity.localize("O PIN deve ter de 4 a 8 dígitos."));
            return;
        }
        // Only the hash is stored, under the same pin_hash key that ParentalPinCheck.check reads.
        host.state.prefs.edit().putString("pin_hash", AppContext.sha256Hex(pin)).apply();
        host.activity.showToast(host.activity.localize("PIN alterado."));
        host.showSection(host.section);
    }
}
