/*
 * Runs one settings-screen action chosen by an integer kind, always against the host screen's
 * activity and state. Most kinds open a dialog whose callback object carries its own kind back to
 * the same host. The logout confirmation schedules another MenuAction with kind 1, which performs
 * the logout. Other kinds start background work through the activity's runAsync, or check a
 * lockout time before asking for the PIN. Any kind not matched by a case, including negative
 * values, falls to the content refresh.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import j$.util.Objects;

import java.util.Arrays;
import java.util.List;

public final class MenuAction implements Runnable {
    public final int kind;
    public final SettingsScreen host;
    public MenuAction(SettingsScreen host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final SettingsScreen host = this.host;
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) host.activity;
                StateCallback successBroadcast = new StateCallback(host, 0);
                StateCallback failureBroadcast = new StateCallback(host, 1);
                // Fails before runAsync when the host has no activity; the two StateCallback
                // objects passed with it differ only in kind, 0 and 1.
                Objects.requireNonNull(activity);
                activity.runAsync(successBroadcast, failureBroadcast, new ActionCallback(activity, 5));
                break;
            }
            case 1: {
                host.state.logout();
                ((MainActivity) host.activity).showLogin("");
                break;
            }
            case 2: {
                String message = "Alterar PIN";
                String prompt = "Novo PIN (4 a 8 dígitos)";
                OptionsDialog.showInputDialog(
                        (MainActivity) host.activity, message, prompt, new PinEntryCallback(host, 1));
                break;
            }
            case 3: {
                String title = "Nimbus Player · Classic";
                String message =
                        "Seu conteúdo, sua experiência.\n"
                                + "Player nativo para listas próprias M3U e Xtream Codes.\n"
                                + "Versão 1.0.0";
                OptionsDialog.showMessageDialog((MainActivity) host.activity, title, message);
                break;
            }
            case 4: {
                String message = "Sair desta conta?";
                // Confirming the dialog runs a new MenuAction with kind 1, so logout happens only
                // after the user agrees.
                OptionsDialog.showConfirmDialog((MainActivity) host.activity, message, new MenuAction(host, 1));
                break;
            }
            case 5: {
                String label = "FORMATO AO VIVO";
                String[] options = {"TS", "M3U8 / HLS"};
                // Any stored value other than "ts", including an unexpected one, preselects the
                // second option, HLS.
                boolean isM3u8 =
                        !host.state.prefs.getString("live_format", "ts").equals("ts");
                int selectedIndex = isM3u8 ? 1 : 0;
                String icon = "play";
                OptionsDialog.showChoiceDialog(
                        (MainActivity) host.activity,
                        label,
                        options,
                        icon,
                        selectedIndex,
                        new ChoiceCallback(host, 0));
                break;
            }
            case 6: {
                long currentTime = System.currentTimeMillis();
                MainActivity activity = (MainActivity) host.activity;
                // While the current time is before pinLockoutUntil, only a wait message is shown
                // and no PIN prompt opens.
                if (currentTime < activity.pinLockoutUntil) {
                    String message = "Controle parental";
                    String prompt = "Aguarde um minuto antes de tentar o PIN novamente.";
                    OptionsDialog.showMessageDialog(activity, message, prompt);
                } else {
                    String message = "Controle parental";
                    String prompt = "PIN atual";
                    OptionsDialog.showInputDialog(
                            activity, message, prompt, new PinEntryCallback(host, 0));
                }
                break;
            }
            case 7: {
                String label = "Tipo de dispositivo";
                String[] options = {"Automático", "Android TV / TV Box", "Touch / Tablet"};
                String icon = "palette";
                // The stored device_type integer is used directly as the preselected option index,
                // with 0 as the default.
                int selectedIndex = host.state.prefs.getInt("device_type", 0);
                OptionsDialog.showChoiceDialog(
                        (MainActivity) host.activity,
                        label,
                        options,
                        icon,
                        selectedIndex,
                        new ChoiceCallback(host, 1));
                break;
            }
            case 8: {
                String label = "Idioma / Language";
                String[] options = {"Português (Brasil)", "English", "Español"};
                String icon = "palette";
                List optionList = Arrays.asList("pt", "en", "es");
                String currentLang = host.state.prefs.getString("language", "pt");
                // indexOf maps the stored code to its option, for example "en" to 1; a code not in
                // the list yields -1.
                int selectedIndex = optionList.indexOf(currentLang);
                OptionsDialog.showChoiceDialog(
                        (MainActivity) host.activity,
                        label,
                        options,
                        icon,
                        selectedIndex,
                        new ChoiceCallback(host, 2));
                break;
            }
            default: {
                // Switches to the sync screen and adds a progress label. runAsync then receives
                // the work callback bound to that label, a StateCallback with kind 2, and a
                // ProgressUpdater bound to the same label.
                MainActivity activity = (MainActivity) host.activity;
                activity.navigateTo("sync", true);
                activity.addSubHeader("ATUALIZANDO CONTEÚDO");
                String text = "Conectando...";
                float textSizeSp = 16.0F;
                int color = ColorPalette.focusColor;
                LabelView progressView = activity.createText(text, textSizeSp, color);
                activity.contentLayout.addView(progressView);
                ProgressCallback task = new ProgressCallback(host, progressView);
                StateCallback successBroadcast = new StateCallback(host, 2);
                ProgressUpdater progressUpdater = new ProgressUpdater(progressView, 2);
                activity.runAsync(task, successBroadcast, progressUpdater);
            }
        }
    }
}
