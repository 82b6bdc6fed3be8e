/*
 * Keeps the four child views of a channel row so that binding can set them without looking them up
 * again; the row itself goes to ContentHolder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/** A live channel row: logo, number, name and quality badge. */
public final class ChannelRowHolder extends ContentHolder {
    public final ImageView logo;
    public final LabelView title;
    public final LabelView badge;
    public final LabelView number;

    public ChannelRowHolder(View row, ImageView logo, LabelView title, LabelView badge, LabelView number) {
        super(row);
        this.logo = logo;
        this.title = title;
        this.badge = badge;
        this.number = number;
    }
}
