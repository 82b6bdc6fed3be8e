/*
 * A one-shot pre-draw listener: just before the restored root is drawn, it removes itself and
 * requests focus for the view whose id the ScreenState saved.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Once a restored screen is about to be drawn, gives focus back to the view that had it. */
public final class FocusRestorer implements ViewTreeObserver.OnPreDrawListener {
	public final ScreenState state;

	public FocusRestorer(ScreenState state) {
		this.state = state;
	}

	@Override
	public final boolean onPreDraw() {
		// Removed first so it runs once; left attached, it would pull focus back before every
		// frame.
		this.state.root.getViewTreeObserver().removeOnPreDrawListener(this);
		View focused = this.state.root.findViewById(this.state.focusId);
		if (focused != null) {
			focused.requestFocus();
		}
		// True lets this frame draw; a saved view that no longer exists leaves focus where it is.
		return true;
	}
}
