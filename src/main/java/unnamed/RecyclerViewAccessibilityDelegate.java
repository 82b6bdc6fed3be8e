/*
 * Accessibility delegate for a RecyclerView. It adds the layout manager's details to events and
 * node info, and it performs forward and backward scroll actions by one visible page. Each path is
 * skipped while the adapter has pending updates or no layout manager is set. Scrolling is tried
 * only after the base delegate declines the action.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerInternals;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate.ItemDelegate;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final RecyclerView recyclerView;
    public final ItemDelegate itemDelegate;
    /**
     * Plain platform delegate that fills node info with the default view fields before the layout
     * manager adds its own.
     */
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();


    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new ItemDelegate(new androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate(recyclerView));
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Layout-manager details are added only for RecyclerView hosts while hasPendingAdapterUpdates() is false.
        if (!(host instanceof RecyclerView) || recyclerView.hasPendingAdapterUpdates()) {
            return;
        }
        RecyclerView rv = (RecyclerView) host;
        if (rv.getLayoutManager() != null) {
            rv.getLayoutManager().onInitializeAccessibilityEvent(event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.unwrap());
        if (!recyclerView.hasPendingAdapterUpdates() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = recyclerView;
            // The recycler and state come from RecyclerInternals, so the layout manager fills the
            // info from the current layout.
            layoutManager.onInitializeAccessibilityNodeInfo(RecyclerInternals.recycler(owner), RecyclerInternals.state(owner),
                    info);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate handles the action first; only actions it leaves unhandled fall
        // through to page scrolling.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (!recyclerView.hasPendingAdapterUpdates() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            Recycler recycler = RecyclerInternals.recycler(recyclerView);
            // The layout manager's size is the fallback page size when the visible rect cannot be
            // used.
            int height = layoutManager.getHeight();
            int width = layoutManager.getWidth();
            Rect rect = new Rect();
            // Use the visible bounds when the view is not transformed
            if (recyclerView.getMatrix().isIdentity()
                    && recyclerView.getGlobalVisibleRect(rect)) {
                height = rect.height();
                width = rect.width();
            }
            int vScroll;
            int hScroll;
            // 4096 and 8192 are the platform ids for the scroll-forward and scroll-backward
            // actions. A page is the size minus padding: a height of 1000 with paddings of 20 and
            // 30 scrolls 950 pixels.
            if (action == 4096) {
                // scroll forward
                if (recyclerView.canScrollVertically(1)) {
                    vScroll = height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
                } else {
                    vScroll = 0;
                }
                if (recyclerView.canScrollHorizontally(1)) {
                    hScroll = width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
                } else {
                    hScroll = 0;
                }
            } else if (action == 8192) {
                // scroll backward
                if (recyclerView.canScrollVertically(-1)) {
                    vScroll = -(height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom());
                } else {
                    vScroll = 0;
                }
                if (recyclerView.canScrollHorizontally(-1)) {
                    hScroll = -(width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight());
                } else {
                    hScroll = 0;
                }
            } else {
                vScroll = 0;
                hScroll = 0;
            }
            // When neither axis can move, false is returned, telling the caller that the action
            // did nothing.
            if (vScroll != 0 || hScroll != 0) {
                recyclerView.smoothScrollBy(hScroll, vScroll);
                return true;
            }
        }
        return false;
    }

}
