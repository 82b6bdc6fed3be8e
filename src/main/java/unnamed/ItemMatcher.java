package unnamed;

import java.util.function.Predicate;

/** Accepts a ChannelInfo with the same id as item. */
public final class ItemMatcher implements Predicate {
    public final ChannelInfo item;
    public final int kind;

    public ItemMatcher(ChannelInfo item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        return ((ChannelInfo) o).id.equals(this.item.id);
    }
}
