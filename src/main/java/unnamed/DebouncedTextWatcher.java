/*
 * Debounces text input: each change cancels the run posted earlier and posts the action again 180
 * ms later on the activity's handler. Only the last change in a burst triggers it.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.talvilor.maxplayultra.MainActivity;

/** Runs an action once typing has paused for 180 ms. */
public final class DebouncedTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final Runnable action;

    public DebouncedTextWatcher(MainActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    /**
     * The runnable posted last, null until the first change and equal to action from then on.
     */
    public Runnable pending;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        Handler handler = this.activity.handler;
        Runnable runnable = this.pending;
        if (runnable != null) {
            // removeCallbacks drops every queued post of this runnable. Changes at 0, 100 and 250
            // ms therefore give a single run at 430 ms.
            handler.removeCallbacks(runnable);
        }
        this.pending = this.action;
        handler.postDelayed(this.action, 180L);
    }
}
