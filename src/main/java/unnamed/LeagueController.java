/*
 * A RecyclerView adapter over entries, a list of LeagueEntry objects, that reuses list buttons
 * from picker.themeHelper. Each bind sets the league name, marks the button selected when its id
 * equals picker.leagueId, and attaches a ClickAction for it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The sports screen's league list; a click loads that league's games (ClickAction 7). */
public final class LeagueController extends RecyclerView.Adapter {
    public final SportsScreen picker;
    public ArrayList entries = new ArrayList();

    public LeagueController(SportsScreen picker) {
        this.picker = picker;
        // Stable ids keep the focused league button through notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so it stays tied to a league only while entries keep their
        // order.
        return position;
    }

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.picker.themeHelper.listButtonHolder();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeagueEntry entry = (LeagueEntry) this.entries.get(position);
        Button button = (Button) holder.itemView;
        button.setText(entry.name);
        button.setSelected(entry.id.equals(this.picker.leagueId));
        // A new listener is attached on every bind, so a recycled button always acts on its
        // current entry.
        button.setOnClickListener(new ClickAction(this, entry, 7));
    }
}
