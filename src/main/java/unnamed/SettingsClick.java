/*
 * Routes a settings click to the screen by kind; any kind other than 0 and 1 opens a section, so
 * kind 4 lands in the default branch.
 */
package unnamed;

/** Settings clicks: kind 4 opens section `index`, 0 flips toggle `index`, 1 opens category list `index`. */
public final class SettingsClick implements Runnable {
    /**
     * Its meaning depends on kind: an index into TOGGLES, an index into CATEGORY_KEYS, or a
     * section number.
     */
    public final int index;
    public final int kind;
    public final SettingsScreen settings;

    public SettingsClick(int index, int kind, SettingsScreen settings) {
        this.index = index;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                settings.toggle(index);
                return;
            case 1:
                settings.chooseCategories(index);
                return;
            default:
                settings.showSection(index);
        }
    }
}
