/*
 * Builds a focusable home tile button with a bold centred label and a 64 dp icon drawn above it,
 * chosen by index from a fixed icon list.
 */
package unnamed;

import android.widget.Button;

import com.talvilor.maxplayultra.MainActivity;

/** One of the five big section tiles of the home screen: an icon above its label. */
public final class HomeTile extends Button {
	public HomeTile(MainActivity activity, int index, String label) {
		super(activity);
		// index selects the icon, so it must be 0 to 4 or the lookup throws.
		String[] icons = {"tv", "play", "grid", "palette", "calendar"};
		setId(generateViewId());
		setText(label);
		setTextColor(-657675);
		setTextSize(20.0f);
		setTypeface(null, 1);
		setAllCaps(false);
		// 17 is Gravity.CENTER, and style 1 passed to setTypeface above is bold.
		setGravity(17);
		setCompoundDrawables(null, new ButtonIcon(ColorPalette.dp(activity, 64.0f), ColorPalette.primaryColor, icons[index]), null, null);
		setCompoundDrawablePadding(ColorPalette.dp(activity, 18.0f));
		ThemeHelper.styleButton(this, false, ColorPalette.dp(activity, 16.0f));
		setOnFocusChangeListener(new FocusEffect(0));
	}
}
