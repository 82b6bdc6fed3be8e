package unnamed;

/** Shows a detail screen's load error in place of its loading text. */
public final class py implements TaskCallback {
    public final LabelView loading;
    public final int kind;

    public py(LabelView loading, int kind) {
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        this.loading.setText(String.valueOf(result));
    }
}
