/*
 * Paints a circular control face with a glyph scaled to its bounds, and switches colours when the
 * host view reports the focused state. The view's drawable state arrives through onStateChange,
 * which records focus and asks for a redraw. draw then reads that flag to pick the fill, ring and
 * glyph colours.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A round button face with an icon in its middle; the ring lights up while focused. */
public final class IconDrawable extends Drawable {
    public final VodControls controls;
    public final String icon;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean focused;

    public IconDrawable(VodControls controls, String icon) {
        this.controls = controls;
        this.icon = icon;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect b = getBounds();
        // The circle fits the shorter side of the bounds, so an 80 by 60 rectangle gives radius
        // 30.
        float radius = Math.min(b.width(), b.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(focused ? ColorPalette.primaryColor : 0xAA071C17);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(controls.viewFactory.dp(2));
        paint.setColor(focused ? ColorPalette.focusColor : 0xff466c59);
        // The 2 dp stroke is centred on the path, so pulling the ring in by 1 dp keeps it inside
        // the bounds.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius - controls.viewFactory.dp(1), paint);
        // The glyph is a square as wide as the radius and is centred on the bounds, so radius 30
        // gives a 30 pixel glyph.
        int size = (int) radius;
        ButtonIcon glyph = new ButtonIcon(size, focused ? 0xff071c17 : 0xfff5f6f5, icon);
        glyph.setBounds(b.centerX() - size / 2, b.centerY() - size / 2, b.centerX() + size / 2, b.centerY() + size / 2);
        glyph.draw(canvas);
    }

    @Override
    public final boolean isStateful() {
        // Returning true makes the view pass its state changes here; without it, focus would never
        // reach onStateChange.
        return true;
    }

    @Override
    protected final boolean onStateChange(int[] state) {
        boolean now = false;
        for (int s : state) now |= s == android.R.attr.state_focused;
        // When focus has not changed, the method returns false and no redraw is requested.
        if (now == focused) return false;
        focused = now;
        invalidateSelf();
        return true;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
