/*
 * Redraws from its current size on every onDraw, so the badge scales with its layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The app's logo, a plain placeholder: a rounded badge with a play mark. */
public final class TitlePanel extends View {
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TitlePanel(Context context) {
		super(context);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		float h = getHeight();
		// The square badge uses the shorter side and sits vertically centred at the left. For
		// example, a 100×60 view gives a 60 square from y 0 to 60 with corners of radius 15.
		float badge = Math.min(h, getWidth());
		this.paint.setColor(ColorPalette.primaryColor);
		canvas.drawRoundRect(new RectF(0, (h - badge) / 2, badge, (h + badge) / 2), badge / 4, badge / 4, this.paint);
		this.paint.setColor(-15584214);
		canvas.drawPath(ButtonIcon.path(new float[]{badge * 0.38f, h / 2 - badge * 0.22f, badge * 0.72f, h / 2, badge * 0.38f, h / 2 + badge * 0.22f}), this.paint);
	}
}
