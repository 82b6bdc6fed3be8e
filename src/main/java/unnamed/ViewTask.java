package unnamed;

import android.view.View;

/** Posted to give a view the focus once it is laid out. */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A disabled view (Assistir of a series without episodes) can't take it: its right neighbour does.
        if (!this.view.requestFocus() && this.view.focusSearch(View.FOCUS_RIGHT) != null) this.view.focusSearch(View.FOCUS_RIGHT).requestFocus();
    }
}
