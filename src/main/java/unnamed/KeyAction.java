/*
 * Turns the menu key into a long click on the view, so the view's long-press handling runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The menu key on a poster card works like a long press (favourite). */
public final class KeyAction implements View.OnKeyListener {
    public KeyAction(RecyclerAdapter adapter, ContentHolder holder, int kind) {
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Both the down and the up event are consumed, but the long click fires only on up, so
        // each press fires it once.
        if (keyCode != KeyEvent.KEYCODE_MENU) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) view.performLongClick();
        return true;
    }
}
