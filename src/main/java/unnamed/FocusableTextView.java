/*
 * A Button that gets a generated id on creation, so focus links and saved focus ids always have an
 * id to point at.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

/** A D-pad focusable button. */
public final class FocusableTextView extends Button {
	public FocusableTextView(Context context) {
		super(context);
		setId(generateViewId());
	}
}
