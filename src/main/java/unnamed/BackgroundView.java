/*
 * Paints a fixed three-stop diagonal gradient, from top-left to bottom-right, as its whole
 * background and draws nothing else.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** The dark gradient behind every screen (a configured background image is laid over it). */
public final class BackgroundView extends View {
	public BackgroundView(Context context) {
		super(context);
		setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-16445679, -16111836, -16250866}));
	}
}
