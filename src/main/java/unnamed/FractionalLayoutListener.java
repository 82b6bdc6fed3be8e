/*
 * Watches a FrameLayout parent's layout and resizes one child to fractions of the parent's width
 * and height, with its left and top margins as fractions too. Nothing happens when only the
 * parent's position changed.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** Keeps a child placed by MainActivity.placeFractional at its fractions when the parent's size changes. */
public final class FractionalLayoutListener implements View.OnLayoutChangeListener {
	public final View child;
	public final float widthFraction;
	public final float heightFraction;
	public final float leftFraction;
	public final float topFraction;

	public FractionalLayoutListener(View child, float widthFraction, float heightFraction, float leftFraction, float topFraction) {
		this.child = child;
		this.widthFraction = widthFraction;
		this.heightFraction = heightFraction;
		this.leftFraction = leftFraction;
		this.topFraction = topFraction;
	}

	@Override
	public final void onLayoutChange(View parent, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int width = right - left;
		int height = bottom - top;
		// Skipping same-size passes also ends the cycle: setting params lays out again, and that
		// pass sees no size change.
		if (width == oldRight - oldLeft && height == oldBottom - oldTop) {
			return;
		}
		// The child's params must be FrameLayout.LayoutParams, or this cast throws.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.child.getLayoutParams();
		// Example: a 1920×1080 parent with fractions 0.5, 0.25, 0.1 and 0.2 gives a 960×270 child
		// at left margin 192 and top margin 216.
		params.width = Math.round(width * this.widthFraction);
		params.height = Math.round(height * this.heightFraction);
		params.leftMargin = Math.round(width * this.leftFraction);
		params.topMargin = Math.round(height * this.topFraction);
		// Posted, since a layout request made during layout is not honoured.
		this.child.post(() -> this.child.setLayoutParams(params));
	}
}
