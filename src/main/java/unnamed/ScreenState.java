/*
 * Snapshots a screen being left; the constructor saves every list's scroll position at once, so
 * the saved states reflect the moment the screen was left.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/** A screen left for another one: its views, name, focused view, actions and list scroll states. */
public final class ScreenState {
	public final FrameLayout root;
	public final LinearLayout content;
	public final String screen;
	public final int focusId;
	public final Runnable onPause;
	public final Runnable onResume;
	/**
	 * Keyed by the RecyclerView instance itself, so entries only match those exact view objects.
	 */
	public final HashMap scrollStates = new HashMap<>();

	public ScreenState(FrameLayout root, LinearLayout content, String screen, int focusId, Runnable onPause, Runnable onResume) {
		this.root = root;
		this.content = content;
		this.screen = screen;
		this.focusId = focusId;
		this.onPause = onPause;
		this.onResume = onResume;
		saveScrollStates(root);
	}

	/**
	 * Walks the view tree depth first; a RecyclerView with a layout manager is saved and not
	 * descended into, so lists nested inside a list are skipped, and a null saved state leaves no
	 * entry.
	 */
	public final void saveScrollStates(View view) {
		if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null) {
			Parcelable state = ((RecyclerView) view).getLayoutManager().onSaveInstanceState();
			if (state != null) {
				this.scrollStates.put(view, state);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				saveScrollStates(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
