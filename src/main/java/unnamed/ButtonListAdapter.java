/*
 * One adapter serves two lists, switched by mode. In mode 0, detailView is a SeriesDetailView and
 * the items are its details' season list, read fresh on every call. In mode 1, detailView is a
 * SeriesOverview and the items are the assigned list. Rows come from the owner's ThemeHelper, and
 * each click goes to a ClickAction with the bound item.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of buttons: mode 0 the seasons of a SeriesDetailView (a click selects the season, the
 * current one is selected), mode 1 the related series of a SeriesOverview (a click opens one).
 */
public final class ButtonListAdapter extends RecyclerView.Adapter {
    public final Object detailView;
    public final int mode;
    /**
     * Used only in mode 1; it must be assigned before the list is shown, since getItemCount calls
     * size on it.
     */
    public List items;

    public ButtonListAdapter(Object detailView, int mode) {
        this.detailView = detailView;
        this.mode = mode;
    }

    public final List items() {
        return this.mode == 0 ? ((SeriesDetailView) this.detailView).details.seasons : this.items;
    }

    @Override
    public final int getItemCount() {
        // The season list is empty until the details are loaded.
        return this.mode == 0 && ((SeriesDetailView) this.detailView).details == null ? 0 : items().size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeHelper theme = this.mode == 0 ? ((SeriesDetailView) this.detailView).theme : ((SeriesOverview) this.detailView).theme;
        return theme.listButtonHolder();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Button button = (Button) holder.itemView;
        Object item = items().get(position);
        if (this.mode == 0) {
            button.setText("Temporada " + item);
            // equals compares the list element with currentSeason, so both must be of the same
            // type to match.
            button.setSelected(item.equals(((SeriesDetailView) this.detailView).currentSeason));
            button.setOnClickListener(new ClickAction(this, item, 4));
        } else {
            button.setText(((ChannelInfo) item).name);
            button.setOnClickListener(new ClickAction(this, item, 5));
        }
    }
}
