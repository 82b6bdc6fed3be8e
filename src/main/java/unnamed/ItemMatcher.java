/*
 * A predicate that matches ChannelInfo objects by id alone. test casts its argument, so an object
 * of any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

/** Accepts a ChannelInfo with the same id as item. */
public final class ItemMatcher implements Predicate {
    public final ChannelInfo item;

    public ItemMatcher(ChannelInfo item, int kind) {
        this.item = item;
    }

    @Override
    public final boolean test(Object o) {
        return ((ChannelInfo) o).id.equals(this.item.id);
    }
}
