package unnamed;

/** Shows a progress or status message on the UI thread (kind 0 login, 1 catalog, 2 start-up, 3 other). */
public final class ResultRunnable implements Runnable {
    public final LabelView label;
    public final String message;
    public final int kind;

    public ResultRunnable(LabelView label, String message, int kind) {
        this.label = label;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        label.setText(message);
    }
}
