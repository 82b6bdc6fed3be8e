/*
 * Scrolls the category list to a position and then focuses that row, looking its holder up right
 * after the scroll request.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Brings the category at a position into view and gives it the focus back. */
public final class ScrollRunnable implements Runnable {
    public final int position;
    public final BaseContentList page;

    public ScrollRunnable(int position, int kind, BaseContentList page) {
        this.position = position;
        this.page = page;
    }

    @Override
    public final void run() {
        RecyclerView list = page.categoryList;
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // If the row is not laid out yet there is no holder, and no focus is requested.
        if (holder != null) holder.itemView.requestFocus();
    }
}
