/*
 * Writes a background step's result into a progress label as text.
 */
package unnamed;

/** Shows a background step's error message in its progress label. */
public final class ProgressUpdater implements TaskCallback {
    public final LabelView label;

    /**
     * kind is not stored; every instance behaves the same.
     */
    public ProgressUpdater(LabelView label, int kind) {
        this.label = label;
    }

    @Override
    public void accept(Object result) {
        // String.valueOf turns a null result into the text "null" rather than throwing.
        label.setText(String.valueOf(result));
    }
}
