/*
 * Receives a failed load's result and writes its string form into the loading label, so the error
 * replaces the loading text.
 */
package unnamed;

/** Shows a detail screen's load error in place of its loading text. */
public final class DetailErrorCallback implements TaskCallback {
    public final LabelView loading;

    public DetailErrorCallback(LabelView loading, int kind) {
        this.loading = loading;
    }

    @Override
    public final void accept(Object result) {
        // String.valueOf turns a null result into the text "null" instead of throwing.
        this.loading.setText(String.valueOf(result));
    }
}
