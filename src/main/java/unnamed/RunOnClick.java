/*
 * Adapts a Runnable to a view click listener, running it on every click and ignoring which view
 * was clicked.
 */
package unnamed;

import android.view.View;

/** A click listener that runs an action. */
public final class RunOnClick implements View.OnClickListener {
	public final Runnable action;

	public RunOnClick(Runnable action, int kind) {
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		this.action.run();
	}
}
