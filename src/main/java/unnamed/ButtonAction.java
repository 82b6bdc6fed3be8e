/*
 * The buttons share one array of actions, and each holds its own index; index must lie inside
 * actions or run throws.
 */
package unnamed;

/** A bottom-row button of the on-demand overlay: counts as interaction, then runs its action. */
public final class ButtonAction implements Runnable {
    public final VodControls controls;
    public final Runnable[] actions;
    public final int index;

    public ButtonAction(VodControls controls, Runnable[] actions, int index) {
        this.controls = controls;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final void run() {
        // The interaction is marked before the action, so it is recorded even if the action
        // throws.
        controls.markInteraction();
        actions[index].run();
    }
}
