/*
 * Checks a typed parental PIN against the stored SHA-256 hash and keeps the activity's unlock and
 * lockout state. accept is the Consumer handed to an input dialog: it runs onSuccess only when
 * check passes. check is also called directly by PinEntryCallback.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import java.util.function.Consumer;

/** The parental PIN check for requirePin: a right PIN opens the unlock window and runs the action. */
public final class ParentalPinCheck implements Consumer<String> {
    public final MainActivity activity;
    public final Runnable onSuccess;

    public ParentalPinCheck(MainActivity activity, Runnable onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void accept(String pin) {
        if (check(activity, pin)) onSuccess.run();
    }

    /**
     * Compares with pin_hash (the PIN is 0000 until one is set). A right PIN opens a 10-minute unlock
     * window; the third wrong one in a row locks the prompt for a minute.
     */
    public static boolean check(MainActivity activity, String pin) {
        String hash = activity.appStore.prefs.getString("pin_hash", "");
        // With no stored hash, the comparison uses the hash of "0000", so that PIN works until one
        // is saved.
        if (hash.isEmpty()) hash = AppContext.sha256Hex("0000");
        long now = System.currentTimeMillis();
        if (AppContext.sha256Hex(pin).equals(hash)) {
            // A right PIN clears the run of wrong attempts and unlocks until now plus 600000 ms.
            activity.counter = 0;
            activity.parentalUnlockedUntil = now + 600000L;
            return true;
        }
        // Example: the third wrong PIN raises counter to 3, resets it to 0 and sets
        // pinLockoutUntil one minute ahead. check itself never reads pinLockoutUntil.
        if (++activity.counter >= 3) {
            activity.counter = 0;
            activity.pinLockoutUntil = now + 60000L;
        }
        // The toast shows after every wrong PIN, including the one that starts the lockout.
        activity.showToast(activity.localize("PIN incorreto."));
        return false;
    }
}
