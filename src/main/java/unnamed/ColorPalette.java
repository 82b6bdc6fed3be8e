/*
 * Holds the shared primary and focus colours as mutable statics and offers view helpers: dp to
 * pixels, rounded backgrounds, left/right D-pad focus chains and focus styling. It also forwards
 * audio-config parsing to AudioConfig and gives Set equality and hash code as the java.util.Set
 * contract defines them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** The app's colours (re-read from the panel config on every navigation) and small view helpers. */
public final class ColorPalette {
	/**
	 * Mutable statics: views read the value when they are built, so a view styled earlier keeps
	 * the colour it read.
	 */
	public static int primaryColor = -11213396;
	public static int focusColor = -13719;

	public static int dp(Context context, float value) {
		// Rounds to the nearest pixel, so 8 dp at density 1.5 gives 12 px.
		return Math.round(value * context.getResources().getDisplayMetrics().density);
	}

	public static GradientDrawable roundedBackground(int radius, int fill, int stroke) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(fill);
		// Stroke width grows with the radius but is never under one pixel: radius 12 gives 2,
		// radius 4 gives 1.
		drawable.setStroke(Math.max(1, radius / 6), stroke);
		return drawable;
	}

	/** Links the views left and right in the given order (ids are generated where missing). */
	public static void chainFocus(View... views) {
		for (View view : views) {
			// Ids are assigned first so the second loop can point every view at a neighbour's real
			// id.
			if (view.getId() == View.NO_ID) {
				view.setId(View.generateViewId());
			}
		}
		for (int i = 0; i < views.length; i++) {
			// The ends clamp: the first view's left and the last view's right point at the view
			// itself.
			views[i].setNextFocusLeftId(views[Math.max(0, i - 1)].getId());
			views[i].setNextFocusRightId(views[Math.min(views.length - 1, i + 1)].getId());
		}
	}

	public static void applyFocusStyle(View view) {
		ThemeHelper.styleButton(view, false, dp(view.getContext(), 8.0f));
	}

	/** Reads an AAC audio-specific config. */
	public static AudioConfig parseAudioConfig(BitCursor bits, boolean forceReadToEnd) {
		return AudioConfig.parse(bits, forceReadToEnd);
	}

	/** Set equality: same size and every element found. */
	public static boolean setEquals(java.util.Set set, Object obj) {
		if (set == obj) return true;
		if (!(obj instanceof java.util.Set)) return false;
		java.util.Set other = (java.util.Set) obj;
		try {
			// Equal sizes plus containsAll prove set equality; a set that rejects the other's
			// element types or nulls throws, and that counts as unequal.
			return set.size() == other.size() && set.containsAll(other);
		} catch (ClassCastException | NullPointerException e) {
			return false;
		}
	}

	/** Set hash code: the sum of the elements' hash codes (null counts 0). */
	public static int setHashCode(java.util.Set set) {
		int sum = 0;
		// The sum may wrap on int overflow, which still gives the same hash for equal sets.
		for (Object element : set) sum += element != null ? element.hashCode() : 0;
		return sum;
	}
}
