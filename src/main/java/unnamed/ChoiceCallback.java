/*
 * Each kind writes one preference from the chosen index and then redraws the settings, so the new
 * value shows at once.
 */
package unnamed;

import java.util.function.IntConsumer;

/** Applies a choice from the settings dialogs: 0 live format, 1 device type, 2 language. */
public final class ChoiceCallback implements IntConsumer {
    public final SettingsScreen host;
    public final int kind;

    public ChoiceCallback(SettingsScreen host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void accept(int index) {
        switch (kind) {
            case 0:
                // Index 1 stores m3u8, and any other index stores ts.
                host.state.prefs.edit().putString("live_format", index == 1 ? "m3u8" : "ts").apply();
                host.showSection(host.section);
                return;
            case 1:
                // The index is stored as it is, so the device types follow the dialog's order.
                host.state.prefs.edit().putInt("device_type", index).apply();
                host.showSection(host.section);
                return;
            default:
                // index must be 0, 1 or 2, or the array access throws.
                host.state.prefs.edit().putString("language", new String[]{"pt", "en", "es"}[index]).apply();
                // Rebuilt so the menu comes back in the new language.
                host.activity.showHome();
                host.activity.showSettings();
        }
    }
}
