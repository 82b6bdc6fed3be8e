package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityDelegate extends BaseAccessibilityDelegate {

    public final RecyclerView recyclerView;
    public final RecyclerItemDelegate itemDelegate;


    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new RecyclerItemDelegate(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Layout-manager details are added only for RecyclerView hosts while J() is false.
        if (!(host instanceof RecyclerView) || recyclerView.J()) {
            return;
        }
        RecyclerView rv = (RecyclerView) host;
        if (rv.getLayoutManager() != null) {
            rv.getLayoutManager().onInitializeAccessibilityEvent(event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // Calls the wrapped delegate with the platform node info, then lets the layout manager add
        // its own details.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
        if (!recyclerView.J() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = layoutManager.mRecyclerView;
            layoutManager.onInitializeAccessibilityNodeInfo(owner.c, owner.f0,
                    info);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (!recyclerView.J() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            Recycler recycler = layoutManager.mRecyclerView.c;
            int height = layoutManager.mHeight;
            int width = layoutManager.mWidth;
            Rect rect = new Rect();
            // Use the visible bounds when the view is not transformed
            if (layoutManager.mRecyclerView.getMatrix().isIdentity()
                    && layoutManager.mRecyclerView.getGlobalVisibleRect(rect)) {
                height = rect.height();
                width = rect.width();
            }
            int vScroll;
            int hScroll;
            // 4096 and 8192 are the platform scroll-forward and scroll-backward actions; each
            // moves one page of content, e.g. height 1000, padding 20 and 30 gives 950.
            if (action == 4096) {
                // scroll forward
                if (layoutManager.mRecyclerView.canScrollVertically(1)) {
                    vScroll = height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
                } else {
                    vScroll = 0;
                }
                if (layoutManager.mRecyclerView.canScrollHorizontally(1)) {
                    hScroll = width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
                } else {
                    hScroll = 0;
                }
            } else if (action == 8192) {
                // scroll backward
                if (layoutManager.mRecyclerView.canScrollVertically(-1)) {
                    vScroll = -(height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom());
                } else {
                    vScroll = 0;
                }
                if (layoutManager.mRecyclerView.canScrollHorizontally(-1)) {
                    hScroll = -(width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight());
                } else {
                    hScroll = 0;
                }
            } else {
                vScroll = 0;
                hScroll = 0;
            }
            // Reports the action handled only when some axis can move, so false lets callers fall
            // through.
            if (vScroll != 0 || hScroll != 0) {
                layoutManager.mRecyclerView.b0(hScroll, vScroll, true);
                return true;
            }
        }
        return false;
    }

}
