/*
 * Recomputes ProgramAdapter's card size on each layout of the grid, then rebinds every item with a
 * "size" payload.
 */
package unnamed;

import android.view.View;

/**
 * Sizes the on-demand grid's poster cards from its width (seven columns of 2:3 posters); the first
 * card takes the focus if nothing has it yet.
 */
public final class LayoutListener implements View.OnLayoutChangeListener {
    public final VodTab holder;

    public LayoutListener(VodTab holder, int kind) {
        this.holder = holder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ProgramAdapter adapter = holder.programAdapter;
        if (view.getRootView().findFocus() == null && holder.channelGrid.getChildCount() > 0) holder.channelGrid.getChildAt(0).requestFocus();
        // The card margins are 5 dp on each side.
        int width = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 7 - holder.themeHelper.dp(10);
        // Returning when the width is unchanged stops the rebind, which lays the grid out again,
        // from repeating forever.
        if (width <= 0 || width == adapter.cardWidth) return;
        adapter.cardWidth = width;
        adapter.cardHeight = width * 3 / 2;
        // Resized after this layout pass; the payload makes the holders change only their height.
        view.post(() -> adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "size"));
    }
}
