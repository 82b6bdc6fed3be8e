// Stands in for a library binding: a format, an index and the slot a result goes to.
package unnamed;

public final class BindingInfo {
    public final Format format;
    public final int index;
    public final int slot;

    public BindingInfo(Format format, int index, int slot) {
        this.format = format;
        this.index = index;
        this.slot = slot;
    }
}
