/*
 * Holds the views of one poster card for RecyclerAdapter's base layout. The field names only fix
 * slots: bindItem writes the content type into year and the progress text into rating.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/** A poster card: image, title, rating and year. */
public final class PosterHolder extends ContentHolder {
    public final ImageView poster;
    public final LabelView title;
    public final LabelView rating;
    public final LabelView year;

    public PosterHolder(View card, ImageView poster, LabelView title, LabelView rating, LabelView year) {
        super(card);
        this.poster = poster;
        this.title = title;
        this.rating = rating;
        this.year = year;
    }
}
