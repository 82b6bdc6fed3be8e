/*
 * Binds a page's category list to small buttons: each shows the localized label, carries the
 * category id as its tag and is selected when that id equals the page's current category. The
 * public constructors fix the kind by page type, and kind sets both the button size and the
 * ClickAction kind used for clicks.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Consumer;

/**
 * The category options of a catalog page. Kind 0: the live page's vertical list; kind 1: the
 * on-demand page's horizontal strip. A click selects the category on the page.
 */
public final class FilterOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public final BaseContentList page;
    public final List items;
    public final Consumer<ChannelItem> optionListener;

    public FilterOptionAdapter(LiveTab tab, List items) {
        this(tab, items, 0);
    }

    public FilterOptionAdapter(VodTab holder, List items) {
        this(holder, items, 1);
    }

    private FilterOptionAdapter(BaseContentList page, List items, int kind) {
        this.kind = kind;
        this.page = page;
        this.items = items;
        // The listener calls selectCategory on the page captured here.
        this.optionListener = page::selectCategory;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FocusableTextView button = page.activity.createSmallButton("", null);
        // One dp in pixels, rounded, and the sizes below are multiples of it: at density 1.5 this
        // is 2, so 40 dp becomes 80 px, not 60.
        int dp = ColorPalette.dp(page.activity, 1.0f);
        // The strip's options take the width of their label; the list's fill its width.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(kind == 0 ? -1 : -2, kind == 0 ? 40 * dp : -1);
        params.setMargins(3 * dp, 3 * dp, 3 * dp, 3 * dp);
        button.setLayoutParams(params);
        return new ContentHolder(button);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelItem item = (ChannelItem) items.get(position);
        FocusableTextView button = (FocusableTextView) holder.itemView;
        button.setText(page.activity.localize(item.label));
        button.setTag(item.id);
        // Set on every bind, so a recycled button does not keep another category's selected state.
        button.setSelected(item.id.equals(page.category));
        // ClickAction kind 0 serves the list and kind 8 the strip.
        button.setOnClickListener(new ClickAction(this, item, kind == 0 ? 0 : 8));
    }
}
