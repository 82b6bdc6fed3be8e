/*
 * Each icon is one case of the switch in draw. The canvas is shifted to the bounds and scaled so
 * that 24 units span them, and the shape is drawn with one shared paint whose style each case
 * sets. The helpers line and fill build a Path from x, y pairs. Size and colour are fixed at
 * construction; setAlpha and setColorFilter change the shared paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A square icon of the given size, drawn as one plain shape per name on a 24-unit grid. */
public final class ButtonIcon extends Drawable {
	public final String name;
	/**
	 * One paint serves every shape; the stroke width of 2 is in grid units, so it grows with the
	 * icon size.
	 */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ButtonIcon(int size, int color, String name) {
		// A null name becomes empty, which the switch sends to the default dot, and this avoids
		// the NullPointerException of switching on null.
		this.name = name == null ? "" : name;
		this.paint.setColor(color);
		this.paint.setStrokeWidth(2.0f);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		setBounds(0, 0, size, size);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		// Example: with 48 by 48 bounds the scale is 2, so grid point (12, 12) lands 24 pixels
		// right and down from the corner.
		canvas.scale(getBounds().width() / 24.0f, getBounds().height() / 24.0f);
		Paint p = this.paint;
		p.setStyle(Paint.Style.STROKE);
		switch (this.name) {
			case "profile":
				canvas.drawCircle(12, 8, 4, p);
				canvas.drawArc(new RectF(4, 14, 20, 30), 180, 180, false, p);
				break;
			case "play":
				fill(canvas, 7, 4, 19, 12, 7, 20);
				break;
			case "grid":
				canvas.drawRect(4, 4, 10, 10, p);
				canvas.drawRect(14, 4, 20, 10, p);
				canvas.drawRect(4, 14, 10, 20, p);
				canvas.drawRect(14, 14, 20, 20, p);
				break;
			case "lock":
				canvas.drawArc(new RectF(8, 3, 16, 15), 180, 180, false, p);
				canvas.drawLine(8, 9, 8, 11, p);
				canvas.drawLine(16, 9, 16, 11, p);
				p.setStyle(Paint.Style.FILL);
				canvas.drawRect(5, 11, 19, 21, p);
				break;
			case "palette":
				canvas.drawCircle(12, 12, 9, p);
				p.setStyle(Paint.Style.FILL);
				canvas.drawCircle(8, 9, 1.6f, p);
				canvas.drawCircle(13, 7, 1.6f, p);
				canvas.drawCircle(16, 12, 1.6f, p);
				break;
			case "settings":
				// There are eight ticks at 45 degrees each, so the total rotation after the loop
				// is 360 and the circles are drawn unrotated.
				for (int i = 0; i < 8; i++) {
					canvas.drawLine(12, 2, 12, 5, p);
					canvas.rotate(45, 12, 12);
				}
				canvas.drawCircle(12, 12, 6, p);
				canvas.drawCircle(12, 12, 2, p);
				break;
			case "check":
				line(canvas, 4, 13, 9, 18, 20, 6);
				break;
			case "servers":
				canvas.drawRect(4, 3, 20, 8, p);
				canvas.drawRect(4, 10, 20, 15, p);
				canvas.drawRect(4, 17, 20, 22, p);
				break;
			case "calendar":
				canvas.drawRect(4, 5, 20, 21, p);
				canvas.drawLine(4, 10, 20, 10, p);
				canvas.drawLine(8, 2, 8, 6, p);
				canvas.drawLine(16, 2, 16, 6, p);
				break;
			case "tv":
				canvas.drawRect(2, 6, 22, 19, p);
				line(canvas, 8, 2, 12, 6, 16, 2);
				canvas.drawLine(8, 22, 16, 22, p);
				break;
			case "whatsapp":
				canvas.drawCircle(12, 11, 9, p);
				line(canvas, 6, 17, 4, 22, 9, 19);
				break;
			case "telegram":
				line(canvas, 2, 11, 22, 3, 18, 21, 10, 14, 2, 11);
				canvas.drawLine(10, 14, 22, 3, p);
				break;
			case "back":
				canvas.drawLine(4, 12, 20, 12, p);
				line(canvas, 10, 6, 4, 12, 10, 18);
				break;
			case "home":
				line(canvas, 3, 11, 12, 3, 21, 11);
				line(canvas, 6, 9, 6, 21, 18, 21, 18, 9);
				break;
			case "search":
				canvas.drawCircle(10, 10, 6, p);
				canvas.drawLine(14.5f, 14.5f, 21, 21, p);
				break;
			case "heart":
				Path heart = new Path();
				heart.moveTo(12, 21);
				// The heart is two mirrored cubic curves from the bottom tip at (12, 21) to the
				// top notch at (12, 7).
				heart.cubicTo(-2, 11, 5, 0, 12, 7);
				heart.cubicTo(19, 0, 26, 11, 12, 21);
				p.setStyle(Paint.Style.FILL);
				canvas.drawPath(heart, p);
				break;
			case "epg":
				canvas.drawRect(3, 4, 21, 20, p);
				canvas.drawLine(7, 9, 17, 9, p);
				canvas.drawLine(7, 12, 17, 12, p);
				canvas.drawLine(7, 15, 13, 15, p);
				break;
			case "audio":
				fill(canvas, 3, 9, 7, 9, 12, 4, 12, 20, 7, 15, 3, 15);
				canvas.drawArc(new RectF(10, 7, 20, 17), -60, 120, false, p);
				break;
			case "fullscreen":
				line(canvas, 3, 9, 3, 3, 9, 3);
				line(canvas, 15, 3, 21, 3, 21, 9);
				line(canvas, 21, 15, 21, 21, 15, 21);
				line(canvas, 9, 21, 3, 21, 3, 15);
				break;
			case "previous":
				fill(canvas, 19, 4, 7, 12, 19, 20);
				canvas.drawLine(5, 4, 5, 20, p);
				break;
			case "next":
				fill(canvas, 5, 4, 17, 12, 5, 20);
				canvas.drawLine(19, 4, 19, 20, p);
				break;
			case "rewind":
				fill(canvas, 12, 5, 2, 12, 12, 19);
				fill(canvas, 22, 5, 12, 12, 22, 19);
				break;
			case "forward":
				fill(canvas, 2, 5, 12, 12, 2, 19);
				fill(canvas, 12, 5, 22, 12, 12, 19);
				break;
			case "pause":
				p.setStyle(Paint.Style.FILL);
				canvas.drawRect(6, 4, 10, 20, p);
				canvas.drawRect(14, 4, 18, 20, p);
				break;
			case "subtitles":
				canvas.drawRoundRect(new RectF(2, 5, 22, 19), 3, 3, p);
				canvas.drawLine(6, 14, 12, 14, p);
				canvas.drawLine(14, 14, 18, 14, p);
				break;
			case "quality":
				fill(canvas, 12, 2, 14.5f, 9, 22, 9, 16, 14, 18, 21, 12, 17, 6, 21, 8, 14, 2, 9, 9.5f, 9);
				break;
			// Any unknown name, the empty one included, draws a small filled dot, so an unmatched
			// icon still shows something.
			default:
				p.setStyle(Paint.Style.FILL);
				canvas.drawCircle(12, 12, 4, p);
				break;
		}
		// Restoring undoes the translate, the scale and the settings rotations, so the caller's
		// canvas is left as it was.
		canvas.restore();
	}

	/** Strokes the open polyline through the given x, y pairs. */
	public final void line(Canvas canvas, float... xy) {
		this.paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path(xy), this.paint);
	}

	/** Fills the closed polygon through the given x, y pairs. */
	public final void fill(Canvas canvas, float... xy) {
		Path path = path(xy);
		path.close();
		this.paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, this.paint);
		// Back to STROKE, so a shape drawn after fill in the same case is outlined rather than
		// filled.
		this.paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * xy must hold at least one pair and an even count; the first pair is the start, and each
	 * further pair adds a straight segment.
	 */
	public static Path path(float[] xy) {
		Path path = new Path();
		path.moveTo(xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			path.lineTo(xy[i], xy[i + 1]);
		}
		return path;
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
		// Reported as translucent, since the icon covers only part of its square.
		return PixelFormat.TRANSLUCENT;
	}
}
