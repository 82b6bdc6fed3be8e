/*
 * Draws a rounded rectangle whose fill and border depend on two fixed flags and on focus, which it
 * tracks itself from state changes so a redraw is asked for only when focus flips.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded panel. highlighted draws it in the focus colour; frameOnly draws only the border,
 * which a non-highlighted frame shows only while its view is focused.
 */
public final class RoundedBackground extends Drawable {
	public final boolean highlighted;
	public final int radius;
	public final boolean frameOnly;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean focused;

	public RoundedBackground(boolean highlighted, int radius, boolean frameOnly) {
		this.highlighted = highlighted;
		this.radius = radius;
		this.frameOnly = frameOnly;
	}

	@Override
	public final void draw(Canvas canvas) {
		RectF rect = new RectF(getBounds());
		if (!this.frameOnly) {
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(this.highlighted ? -871152601 : -871687145);
			canvas.drawRoundRect(rect, this.radius, this.radius, this.paint);
		}
		// Full panels always get a 1.5 px border; frame-only ones get a 3 px border only when
		// highlighted or focused, and otherwise draw nothing at all.
		if (!this.frameOnly || this.highlighted || this.focused) {
			float stroke = this.frameOnly ? 3.0f : 1.5f;
			// A stroke straddles its path, so insetting by half the width keeps it inside the
			// bounds: a 3 px stroke is inset 1.5 px on each side.
			rect.inset(stroke / 2, stroke / 2);
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(stroke);
			this.paint.setColor(this.frameOnly || this.highlighted ? ColorPalette.focusColor : -15117500);
			canvas.drawRoundRect(rect, this.radius, this.radius, this.paint);
		}
	}

	@Override
	public final boolean isStateful() {
		return true;
	}

	@Override
	public final boolean onStateChange(int[] state) {
		// Rebuilds the focus flag from the full state set on every call; returning true only when
		// it changed tells the caller the drawable must be redrawn.
		boolean was = this.focused;
		this.focused = false;
		for (int s : state) {
			this.focused |= s == android.R.attr.state_focused;
		}
		return was != this.focused;
	}

	@Override
	public final void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		this.paint.setColorFilter(colorFilter);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
