/*
 * Moves focus to a view or, failing that, to whatever focus search finds to its right.
 */
package unnamed;

import android.view.View;

/** Posted to give a view the focus once it is laid out. */
public final class ViewTask implements Runnable {
    public final View view;

    public ViewTask(View view, int kind) {
        this.view = view;
    }

    @Override
    public final void run() {
        // A disabled view (Assistir of a series without episodes) can't take it: its right neighbour does.
        View next = this.view.requestFocus() ? null : this.view.focusSearch(View.FOCUS_RIGHT);
        // When the search finds nothing, focus stays where it was.
        if (next != null) next.requestFocus();
    }
}
