/*
 * Builds the free-trial button and inserts it into root as a full-width, 46dp-high view with a
 * rounded background. Focus is linked both ways with the given view, so D-pad navigation moves
 * between them. Clicking the button runs a trialClick.
 */
package unnamed;

import android.widget.LinearLayout;

import com.talvilor.maxplayultra.MainActivity;

public final class trialButton {
    public static void add(MainActivity activity, LinearLayout root, FocusableTextView id) {
        FocusableTextView button = activity.createButton("GERAR TESTE GR\u00c1TIS", new trialClick(activity));
        button.setTag("login-free-trial");
        button.setTextSize(17.0f);
        button.setTypeface(id.getTypeface());
        // 17 is Gravity.CENTER, which centres the label both horizontally and vertically.
        button.setGravity(17);
        button.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(activity, 12.0f), -16220578, ColorPalette.primaryColor));
        // -1 is MATCH_PARENT, so the button spans root's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ColorPalette.dp(activity, 46.0f));
        layoutParams.topMargin = ColorPalette.dp(activity, 10.0f);
        root.addView(button, layoutParams);
        id.setNextFocusDownId(button.getId());
        button.setNextFocusUpId(id.getId());
    }
}
