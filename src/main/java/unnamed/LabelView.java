package unnamed;

import android.content.Context;
import android.widget.TextView;

/** A plain text label. */
public final class LabelView extends TextView {
	public LabelView(Context context) {
		super(context);
	}
}
