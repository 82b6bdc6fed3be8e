// Stands in for a library binding: a format, an index and the slot a result goes to.
package unnamed;

public final class BindingInfo {
    public Format format;
    public int index;
    public int slot;
}
