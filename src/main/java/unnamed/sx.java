package unnamed;

import android.view.View;

/** A click listener that runs an action (kind 0: home navigation, 3: buttons). */
public final class sx implements View.OnClickListener {
	public final Runnable action;
	public final int kind;

	public sx(Runnable action, int kind) {
		this.action = action;
		this.kind = kind;
	}

	@Override
	public final void onClick(View view) {
		this.action.run();
	}
}
