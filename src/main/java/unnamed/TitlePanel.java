package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

/** The app's drawn logo: a rounded badge with a play mark, followed by the name when there is room. */
public final class TitlePanel extends View {
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TitlePanel(Context context) {
		super(context);
		setContentDescription("MaxPlay Ultra");
	}

	@Override
	public final void onDraw(Canvas canvas) {
		float h = getHeight();
		float badge = Math.min(h, getWidth());
		this.paint.setColor(ColorPalette.primaryColor);
		canvas.drawRoundRect(new RectF(0, (h - badge) / 2, badge, (h + badge) / 2), badge / 4, badge / 4, this.paint);
		this.paint.setColor(-15584214);
		canvas.drawPath(ButtonIcon.path(new float[]{badge * 0.38f, h / 2 - badge * 0.22f, badge * 0.72f, h / 2, badge * 0.38f, h / 2 + badge * 0.22f}), this.paint);
		float room = getWidth() - badge * 1.2f;
		if (room > badge) {
			this.paint.setTypeface(Typeface.DEFAULT_BOLD);
			this.paint.setTextSize(h * 0.42f);
			float width = this.paint.measureText("MAXPLAY ULTRA");
			if (width > room) {
				this.paint.setTextSize(h * 0.42f * room / width);
			}
			float y = h / 2 - (this.paint.descent() + this.paint.ascent()) / 2;
			this.paint.setColor(-657675);
			canvas.drawText("MAXPLAY ", badge * 1.2f, y, this.paint);
			this.paint.setColor(ColorPalette.focusColor);
			canvas.drawText("ULTRA", badge * 1.2f + this.paint.measureText("MAXPLAY "), y, this.paint);
		}
	}
}
