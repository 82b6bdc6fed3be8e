package unnamed;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The sports screen's league list; a click loads that league's games (ClickAction 7). */
public final class LeagueController extends RecyclerView.Adapter {
    public final VersionPickerController picker;
    public ArrayList entries = new ArrayList();

    public LeagueController(VersionPickerController picker) {
        this.picker = picker;
        // Stable ids keep the focused league button through notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeHelper theme = this.picker.themeHelper;
        Button button = theme.createButton("", null, null);
        button.setSingleLine(true);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, theme.dp(42.0f));
        params.setMargins(0, theme.dp(3.0f), 0, theme.dp(3.0f));
        button.setLayoutParams(params);
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeagueEntry entry = (LeagueEntry) this.entries.get(position);
        Button button = (Button) holder.itemView;
        button.setText(entry.name);
        button.setSelected(entry.id.equals(this.picker.leagueId));
        button.setOnClickListener(new ClickAction(this, entry, 7));
    }
}
