/*
 * Main-thread follow-up to a remote check. Mode 1 shows the splash screen; any other mode logs
 * out, clears remote_managed and shows the login screen with a message.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

public final class remoteUi implements Runnable {
    private final MainActivity activity;
    private final int mode;

    public remoteUi(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        MainActivity main = activity;
        // Nothing is done once the activity is finishing, so a closing screen is left untouched.
        if (!main.isFinishing()) {
            if (mode == 1) {
                main.showSplash();
                return;
            }
            AppContext app = main.appStore;
            app.logout();
            app.prefs.edit().putBoolean("remote_managed", false).apply();
            main.showLogin("Acesso remoto removido. Informe o ID ao administrador.");
        }
    }
}
