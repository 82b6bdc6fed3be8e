/*
 * A runnable that runs twice. The first run, off the main thread, computes the DiffUtil result and
 * posts the task to the activity's handler. The second run, on that handler, swaps the adapter's
 * list and dispatches the updates.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Works out a list diff off the main thread, then on the main thread applies it if no newer list
 * was handed to the adapter in the meantime.
 */
public final class ListUpdateTask implements Runnable {
    public final RecyclerAdapter adapter;
    public final boolean detectMoves;
    public final List oldItems;
    public final List newItems;
    public final int generation;
    public final DiffUtil.Callback callback;
    public DiffUtil.DiffResult result;

    public ListUpdateTask(RecyclerAdapter adapter, boolean detectMoves, List oldItems, List newItems, int generation, DiffUtil.Callback callback) {
        this.adapter = adapter;
        this.detectMoves = detectMoves;
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.generation = generation;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // result also marks the phase: null means the diff has not been computed yet.
        if (result == null) {
            result = DiffUtil.calculateDiff(callback, detectMoves);
            adapter.activity.handler.post(this);
            return;
        }
        // The list shown must still be the one the diff started from.
        if (adapter.counter != generation || adapter.items != oldItems) return;
        // items is swapped before dispatch, so the adapter reports the new list while the
        // notifications run.
        adapter.items = newItems;
        result.dispatchUpdatesTo(adapter);
    }
}
