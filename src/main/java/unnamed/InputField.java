/*
 * A plain EditText subclass adding nothing to the platform widget.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

/** A text field. */
public final class InputField extends EditText {
	public InputField(Context context) {
		super(context);
	}
}
