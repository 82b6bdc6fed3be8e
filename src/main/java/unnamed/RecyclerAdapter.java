/*
 * Adapter for catalog lists whose items are ListEntry objects holding a ChannelInfo and its
 * progress in thousandths. submitList builds the entries, bumps a generation counter and hands the
 * old and new lists to ListUpdateTask on the store's executor. The onCreate and onBind overrides
 * delegate to create, bind and setHeight so subclasses can swap the layout. This base builds
 * fixed-size poster cards, loads their images with Glide and wires click and long-click handlers.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared catalog adapter. Its items are ListEntry rows; new lists are diffed off the main
 * thread (ListUpdateTask) and only the newest generation is applied. This base shows poster cards
 * (history, global search); ProgramAdapter lays out the catalog pages.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainActivity activity;
    /** Receives the clicked item. */
    public final TaskCallback selectionListener;
    /**
     * Holds ListEntry objects; positions index straight into it in bindItem.
     */
    public List items = new ArrayList();
    /** Generation of the newest list handed to submitList. */
    public int counter = 0;
    /** The row height of ProgramAdapter's live channel rows. */
    public int height;
    /**
     * Together with cardHeight, this sets each card's size and the size of the image Glide loads.
     */
    public int cardWidth;
    public int cardHeight;

    public RecyclerAdapter(MainActivity activity, boolean rows, TaskCallback selectionListener) {
        this.activity = activity;
        this.selectionListener = selectionListener;
        // The default card is 150 × 225 dp, a 2:3 poster.
        this.cardWidth = ColorPalette.dp(activity, 150.0f);
        this.cardHeight = ColorPalette.dp(activity, 225.0f);
    }

    /** Shows the items once their diff against the current list is worked out off the main thread. */
    public final void submitList(List<ChannelInfo> list) {
        ArrayList entries = new ArrayList();
        // Progress in thousandths, from the position history items carry.
        for (ChannelInfo info : list) entries.add(new ListEntry(info, info.duration > 0 ? (int) Math.min(1000L, info.position * 1000L / info.duration) : 0));
        // Each call takes a new generation number, so a slower diff for an older list can be
        // recognised and dropped.
        int generation = ++counter;
        // The current items and the new entries go to both the task and the diff callback, so the
        // diff runs off the main thread.
        activity.appStore.executor.execute(new ListUpdateTask(this, false, items, entries, generation, new ListDiffCallback(items, entries)));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return create(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    /** A payload means only the size changed. */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload skips the full rebind and only reapplies the height with a relayout.
        if (payloads.isEmpty()) bind(holder, position);
        else setHeight((ContentHolder) holder, true);
    }

    public RecyclerView.ViewHolder create(ViewGroup parent) {
        return createItemHolder();
    }

    public void bind(RecyclerView.ViewHolder holder, int position) {
        bindItem((ContentHolder) holder, position);
    }

    public void setHeight(ContentHolder holder, boolean refresh) {
        // The base height is always cardHeight; subclasses can override setHeight to change it.
        holder.itemView.getLayoutParams().height = cardHeight;
        // A full bind lays the item out anyway, so only the payload path asks for a relayout.
        if (refresh) holder.itemView.requestLayout();
    }

    public ContentHolder createItemHolder() {
        FrameLayout card = new FrameLayout(activity);
        int margin = ColorPalette.dp(activity, 5.0f);
        // Cards fill the cell width at a fixed height; the same 5 dp margin goes on every side.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, cardHeight);
        params.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(params);
        ThemeHelper.styleButton(card, false, ColorPalette.dp(activity, 9.0f));
        // Clipping to the outline keeps the poster inside the card's rounded corners.
        card.setClipToOutline(true);
        ImageView poster = new ImageView(activity);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(poster, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout column = activity.createColumn();
        column.setBackgroundColor(-1442840576);
        column.setPadding(margin * 2, margin, margin, margin);
        // Gravity 80 is BOTTOM: the texts sit over the lower part of the poster.
        card.addView(column, new FrameLayout.LayoutParams(-1, -2, 80));
        LabelView title = activity.createText("", 14.0f, -657675);
        title.setMaxLines(2);
        column.addView(title);
        LabelView year = activity.createText("", 12.0f, -5784140);
        column.addView(year);
        LabelView rating = activity.createText("", 12.0f, ColorPalette.primaryColor);
        column.addView(rating);
        return new PosterHolder(card, poster, title, rating, year);
    }

    public void bindItem(ContentHolder holder, int position) {
        PosterHolder card = (PosterHolder) holder;
        ListEntry entry = (ListEntry) items.get(position);
        ChannelInfo info = entry.item;
        setHeight(card, false);
        card.title.setText(info.name);
        String type = info.type;
        // Any type other than live, movie or series is shown as "Episódio".
        card.year.setText(type.equals("live") ? "Canal" : type.equals("movie") ? "Filme" : type.equals("series") ? "Série" : "Episódio");
        // Progress is in thousandths.
        card.rating.setText(entry.progress > 0 ? "Em andamento · " + entry.progress / 10 + "%" : "");
        // The item id goes into the card's tag and the name into its content description.
        card.itemView.setTag(info.id);
        card.itemView.setContentDescription(info.name);
        card.itemView.setOnClickListener(new ClickAction(this, info, 2));
        card.itemView.setOnLongClickListener(new LongClickAction(this, entry, 2));
        // Glide is asked for an image at the card's size, with each dimension at least 1 px.
        Glide.with(activity).load(info.imageUrl).override(Math.max(1, cardWidth), Math.max(1, cardHeight)).centerCrop().into(card.poster);
    }
}
