/*
 * Bundles a choice dialog with its initially marked index and the per-option actions.
 * showChoiceDialog creates it before filling the array, so the array's slots are set through this
 * shared reference.
 */
package unnamed;

/** The options of a choice dialog, for its buttons' ClickRouter; selected is the current index. */
public final class OptionChooser {
    public final OptionsDialog owner;
    public final int selected;
    public final Runnable[] options;

    public OptionChooser(OptionsDialog owner, int selected, Runnable[] options) {
        this.owner = owner;
        this.selected = selected;
        this.options = options;
    }
}
