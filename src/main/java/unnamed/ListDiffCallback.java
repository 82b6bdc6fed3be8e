/*
 * Tells RecyclerView's DiffUtil how the old list of ListEntry rows maps onto the new one. Identity
 * and content checks both go through MainActivity.DEFAULT_SPEC, and content counts as equal only
 * when a row keeps its position.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final List oldList;
    public final ArrayList newList;

    public ListDiffCallback(List list, ArrayList arrayList) {
        this.oldList = list;
        this.newList = arrayList;
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        // DEFAULT_SPEC decides identity, which lets DiffUtil detect moves rather than a removal
        // plus an insert.
        return MainActivity.DEFAULT_SPEC.isSameItem((ListEntry) this.oldList.get(i), (ListEntry) this.newList.get(i2));
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        // A row that moved is rebound, since live rows show their position.
        if (i != i2) return false;
        return MainActivity.DEFAULT_SPEC.isSameContent((ListEntry) this.oldList.get(i), (ListEntry) this.newList.get(i2));
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
