/*
 * Scales a view to 106% when it gains focus and back to 100% when it loses it, over 120 ms.
 */
package unnamed;

import android.view.View;

/** A focused poster card grows a little. */
public final class FocusAction implements View.OnFocusChangeListener {
    public FocusAction(RecyclerAdapter adapter, int kind) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.06f : 1.0f;
        // Animating from the current scale lets a quick focus change reverse smoothly midway.
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
