/*
 * Holds a label and a text until run, so the text can be set later from wherever the runnable is
 * executed.
 */
package unnamed;

/** Shows a progress or status message on the UI thread; kind (login, catalog, start-up, other) changes nothing. */
public final class ResultRunnable implements Runnable {
    public final LabelView label;
    public final String message;

    public ResultRunnable(LabelView label, String message, int kind) {
        this.label = label;
        this.message = message;
    }

    @Override
    public void run() {
        label.setText(message);
    }
}
