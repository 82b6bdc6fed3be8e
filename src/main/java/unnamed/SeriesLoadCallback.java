/*
 * Receives the outcome of loading a series for the detail view; kind 0 expects a SeriesDetails
 * result, and any other kind treats the result as an error to print.
 */
package unnamed;

/** kind 0 builds SeriesDetailView from the loaded SeriesDetails; kind 1 shows the error. */
public final class SeriesLoadCallback implements TaskCallback {
    public final SeriesDetailView view;
    public final int kind;

    public SeriesLoadCallback(SeriesDetailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        if (this.kind == 0) {
            this.view.details = (SeriesDetails) result;
            this.view.build();
        } else {
            // String.valueOf turns any error result into text, a null result showing as "null".
            this.view.loadingText.setText(String.valueOf(result));
        }
    }
}
