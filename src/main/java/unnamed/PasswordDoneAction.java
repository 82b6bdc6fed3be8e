/*
 * Makes the keyboard's Done action on the password field act as a click on the enter button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The password field's Done action presses the enter button. */
public final class PasswordDoneAction implements TextView.OnEditorActionListener {
    public final FocusableTextView button;

    public PasswordDoneAction(FocusableTextView button) {
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other editor actions return false and so are left to the field's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        // performClick runs the button's own click listener, so Done and a tap share one path.
        button.performClick();
        return true;
    }
}
