/*
 * Routes several tab actions through a single Runnable type chosen by kind.
 */
package unnamed;

/** The on-demand page's actions: 0 pause, 1 resume, 2 home, 3 search typed. */
public final class VodTabAction implements Runnable {
    public final VodTab holder;
    public final int kind;

    public VodTabAction(VodTab holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Each case returns, so only one action runs per call.
                holder.hide();
                return;
            case 1:
                holder.show();
                return;
            case 2:
                holder.activity.showHome();
                return;
            // Kind 3, and any other value not matched above, refreshes the tab.
            default:
                holder.refresh();
        }
    }
}
