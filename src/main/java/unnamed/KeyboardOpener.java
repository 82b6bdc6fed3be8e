/*
 * Shows the soft keyboard when the D-pad centre key is released on a view.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** OK (D-pad centre) on a text field opens the on-screen keyboard. */
public final class KeyboardOpener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys, and the centre key's down event, return false, so the view's own handling of
        // them still runs.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER || event.getAction() != KeyEvent.ACTION_UP) return false;
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
        return true;
    }
}
