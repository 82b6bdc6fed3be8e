/*
 * Draws the filled Play button's background from the focus and enabled states the view reports.
 * onStateChange records those states and asks for a redraw only when one changes. draw then fills
 * a rounded rect in the primary colour, lowering its alpha when disabled, and strokes a
 * focus-coloured frame inside the bounds when focused.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The filled Play button: a rounded bar in the primary colour, framed in the focus colour while
 * focused and dimmed while disabled.
 */
public final class PlayButtonBackground extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean focused;
    public boolean enabled = true;

    @Override
    public final void draw(Canvas canvas) {
        // A new RectF each draw, so the inset below never shifts the real bounds.
        RectF rect = new RectF(getBounds());
        // The corner radius follows the height: a 50 px tall button gets 10 px corners.
        float radius = rect.height() * 0.2f;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(ColorPalette.primaryColor);
        // The fill becomes semi-transparent when disabled (alpha 107 of 255).
        this.paint.setAlpha(this.enabled ? 255 : 107);
        canvas.drawRoundRect(rect, radius, radius, this.paint);
        if (this.focused) {
            // Example: a 50 px tall button gets a 3 px stroke.
            float stroke = rect.height() * 0.06f;
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(stroke);
            this.paint.setColor(ColorPalette.focusColor);
            // A stroke is centred on its path, so insetting by half its width keeps the frame
            // inside the bounds.
            rect.inset(stroke / 2.0f, stroke / 2.0f);
            canvas.drawRoundRect(rect, radius, radius, this.paint);
        }
    }

    @Override
    public final boolean isStateful() {
        // Returning true makes the view pass its drawable state to onStateChange.
        return true;
    }

    @Override
    public final boolean onStateChange(int[] state) {
        boolean focused = false;
        boolean enabled = false;
        // Both flags start false and are set only when their attribute is in the array, so a
        // missing state_enabled reads as disabled.
        for (int s : state) {
            focused |= s == android.R.attr.state_focused;
            enabled |= s == android.R.attr.state_enabled;
        }
        // Returning true only on a real change tells the framework a redraw is due and avoids
        // needless invalidation.
        boolean changed = focused != this.focused || enabled != this.enabled;
        this.focused = focused;
        this.enabled = enabled;
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // Transparent corners outside the rounded rect make the drawable translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
