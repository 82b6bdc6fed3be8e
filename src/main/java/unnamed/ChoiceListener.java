/*
 * Turns the index chosen in a choice dialog into running the Runnable stored at that same index of
 * the action list.
 */
package unnamed;

import java.util.List;
import java.util.function.IntConsumer;

/** Runs the action at the chosen index of a choice dialog (kind 1). */
public final class ChoiceListener implements IntConsumer {
    public final List actions;

    public ChoiceListener(int kind, List actions) {
        this.actions = actions;
    }

    /**
     * Every index the dialog can return needs a Runnable in the list, or the get or the cast
     * throws.
     */
    @Override
    public final void accept(int index) {
        ((Runnable) actions.get(index)).run();
    }
}
