/*
 * Lets a list diff match episodes by id and treat a match as unchanged when the name is equal, so
 * changes to other fields don't rebind a row.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/** Episodes are the same item when their ids match. */
public final class SeriesCallback extends DiffUtil.ItemCallback {

    public SeriesCallback(int kind) {
    }

    @Override
    public final boolean areItemsTheSame(Object a, Object b) {
        return ((ChannelInfo) a).id.equals(((ChannelInfo) b).id);
    }

    @Override
    public final boolean areContentsTheSame(Object a, Object b) {
        return ((ChannelInfo) a).name.equals(((ChannelInfo) b).name);
    }
}
