/*
 * Redraws the rounded background of a login view on each focus change, switching the border to the
 * focus colour while the view is focused.
 */
package unnamed;

import android.view.View;

import com.talvilor.maxplayultra.MainActivity;

/** Login focus frames: kind 0 the enter button, kind 1 an input field. */
public final class LoginFocusFrame implements View.OnFocusChangeListener {
    public final MainActivity activity;
    public final int kind;

    public LoginFocusFrame(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 uses a 12 dp radius; any other kind gets the input-field style with an 8 dp
        // radius.
        if (kind == 0) {
            view.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(activity, 12.0f), -16220578, hasFocus ? ColorPalette.focusColor : ColorPalette.primaryColor));
        } else {
            view.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(activity, 8.0f), -267903978, hasFocus ? ColorPalette.focusColor : -14064821));
        }
    }
}
