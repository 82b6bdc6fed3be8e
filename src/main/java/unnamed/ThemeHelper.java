/*
 * Gives screens built outside the activity its dp conversion and its text and button factories,
 * all through the one MainActivity it holds, plus a static background style.
 */
package unnamed;

import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilor.maxplayultra.MainActivity;

/** Builds the labels and buttons of the screens that are made outside MainActivity. */
public final class ThemeHelper {
	public final MainActivity activity;

	public ThemeHelper(MainActivity activity) {
		this.activity = activity;
	}

	public final int dp(float value) {
		return ColorPalette.dp(this.activity, value);
	}

	public final LabelView label(String text, float textSizeSp, int color) {
		return this.activity.createText(text, textSizeSp, color);
	}

	/** A focusable button with an optional icon on its left. */
	public final FocusableTextView createButton(String label, String icon, Runnable action) {
		FocusableTextView button = this.activity.createButton(label, action);
		if (icon != null) {
			button.setCompoundDrawables(new ButtonIcon(dp(20.0f), -657675, icon), null, null, null);
			// The icon sits left of the text with an 8 dp gap; without an icon, the activity's
			// button is returned untouched.
			button.setCompoundDrawablePadding(dp(8.0f));
		}
		return button;
	}

	/** A row of a vertical button list: a full-width single-line button. */
	public final RecyclerView.ViewHolder listButtonHolder() {
		// Starts blank and without an action; nothing here sets either later.
		FocusableTextView button = createButton("", null, null);
		button.setSingleLine(true);
		// -1 is MATCH_PARENT, so the row spans the list. Height is fixed at 42 dp, and the 3 dp
		// margins above and below place rows 48 dp apart.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, dp(42.0f));
		params.setMargins(0, dp(3.0f), 0, dp(3.0f));
		button.setLayoutParams(params);
		return new ContentHolder(button);
	}

	/** Focused: a focus colour frame; selected: a primary colour frame; else a dark (or translucent) card. */
	public static void styleButton(View view, boolean translucent, int radius) {
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state that matches, so a view that is both focused and
		// selected shows the focus frame.
		states.addState(new int[]{android.R.attr.state_focused}, ColorPalette.roundedBackground(radius, -15254742, ColorPalette.focusColor));
		states.addState(new int[]{android.R.attr.state_selected}, ColorPalette.roundedBackground(radius, -15584214, ColorPalette.primaryColor));
		// The empty state set matches any view, so it must stay last or it would hide the two
		// states above.
		states.addState(new int[0], ColorPalette.roundedBackground(radius, translucent ? 1426063360 : -871687145, -15117500));
		view.setBackground(states);
		// A styled card takes the D-pad focus its focused state shows.
		view.setFocusable(true);
	}
}
