/*
 * Wraps one item view so RecyclerView adapters such as FilterOptionAdapter can hold it; it adds
 * nothing to ViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one catalog item view. */
public class ContentHolder extends RecyclerView.ViewHolder {
    public ContentHolder(View view) {
        super(view);
    }
}
