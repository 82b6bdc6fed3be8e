package unnamed;

/** Shows a background step's error message in its progress label. */
public final class ProgressUpdater implements TaskCallback {
    public final LabelView label;
    public final int kind;

    public ProgressUpdater(LabelView label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        label.setText(String.valueOf(result));
    }
}
