/*
 * Decodes a drawable resource and paints it scaled to fill a rectangle, using the static resources
 * field, which must be assigned before the first call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws an image resource (the weather icons) into a rectangle. */
public final class IconRenderer {
	public static Resources resources;

	public static void drawIcon(Canvas canvas, int resId, RectF rect, Paint paint) {
		// The bitmap is decoded again on every call, and a null result from an undecodable
		// resource draws nothing.
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, rect, paint);
		}
	}
}
