/*
 * A custom view that draws a single ButtonIcon centred in its bounds and shows the localized label
 * only as its content description.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.talvilor.maxplayultra.MainActivity;

/** One of the five icon buttons of the home screen's top navigation; its label is its description. */
public final class NavButton extends View {
	public final ButtonIcon icon;

	public NavButton(MainActivity activity, int index, String label) {
		super(activity);
		// index picks the icon, so it must be 0 to 4 or the lookup throws.
		String[] icons = {"home", "tv", "search", "settings", "profile"};
		this.icon = new ButtonIcon(ColorPalette.dp(activity, 22.0f), -657675, icons[index]);
		setContentDescription(activity.localize(label));
		ThemeHelper.styleButton(this, true, ColorPalette.dp(activity, 10.0f));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		int size = this.icon.getBounds().width();
		canvas.save();
		// Centres the icon using its bounds width for both axes. save and restore keep the shift
		// from affecting later drawing.
		canvas.translate((getWidth() - size) / 2.0f, (getHeight() - size) / 2.0f);
		this.icon.draw(canvas);
		canvas.restore();
	}
}
