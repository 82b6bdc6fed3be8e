/*
 * Fills a RecyclerView with content entries. create and bind both route to createItemHolder and
 * bindItem, which switch on kind to build or fill either a horizontal live-channel row or a framed
 * poster card. Each bound view gets the item id as its tag, an accessibility description, and
 * click and long-click handlers built from this adapter and the item, and Glide loads its logo or
 * poster. Row height comes from height; card size comes from cardWidth and cardHeight.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.talvilor.maxplayultra.MainActivity;

import j$.util.Objects;

import java.util.Locale;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Kind 0 lays out live channel rows and kind 1 lays out poster cards. The owner must be the
 * matching LiveTab or VodTab.
 */
public final class ProgramAdapter extends RecyclerAdapter {
    // 0: live channel rows, 1: poster cards
    public final int kind;
    /**
     * Cast to LiveTab or VodTab according to kind wherever it is used.
     */
    public final BaseContentList owner;

    public ProgramAdapter(LiveTab tab) {
        super(Objects.requireNonNull(tab.activity), true, new LiveTabCallback(tab, 1));
        this.kind = 0;
        this.owner = tab;
        // Only the live-row kind sets height here, 76 dp through the tab's theme; cards use
        // cardWidth and cardHeight.
        this.height = tab.theme.dp((float) 76);
    }

    public ProgramAdapter(VodTab vodTab) {
        super(Objects.requireNonNull(vodTab.activity), false, new VodTabCallback(vodTab, 1));
        this.kind = 1;
        this.owner = vodTab;
    }

    @Override
    public final void bind(RecyclerView.ViewHolder holder, int position) {
        // Both branches call the same method; the real kind split happens inside bindItem.
        switch (this.kind) {
            case 0:
                bindItem((ContentHolder) holder, position);
                return;
            default:
                bindItem((ContentHolder) holder, position);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(ViewGroup parent) {
        switch (this.kind) {
            case 0:
                return createItemHolder();
            default:
                return createItemHolder();
        }
    }

    @Override
    public final void setHeight(ContentHolder holder, boolean refresh) {
        // Resizes the existing layout params in place, which works because createItemHolder always
        // gives each item view its layout params.
        switch (this.kind) {
            case 0:
                holder.itemView.getLayoutParams().height = this.height;
                return;
            default:
                holder.itemView.getLayoutParams().height = this.cardHeight;
                return;
        }
    }

    @Override
    public final void bindItem(ContentHolder holder, int position) {
        int kind = this.kind;
        BaseContentList owner = this.owner;
        String text = "";
        switch (kind) {
            case 0:
                LiveTab liveTab = (LiveTab) owner;
                ThemeHelper ui = liveTab.theme;
                ChannelRowHolder row = (ChannelRowHolder) holder;
                // items holds ListEntry objects whose item field is the channel.
                String name = ((ChannelInfo) ((ListEntry) this.items.get(position)).item).name;
                ChannelInfo channelInfo = ((ListEntry) this.items.get(position)).item;
                int number = position + 1;
                setHeight(row, false);
                LabelView badge = row.badge;
                View rowView = row.itemView;
                row.title.setText(name);
                // Shows a 1-based number padded to three digits: position 4 shows 005, while
                // position 999 shows 1000, since %03d only sets a minimum width.
                row.number.setText(String.format(Locale.US, "%03d", new Object[]{Integer.valueOf(number)}));
                // Quality badge derived from the channel name
                String upperCase = name.toUpperCase(Locale.ROOT);
                // Tags are tested from best to worst, so a name with several tags gets the highest
                // one. Word boundaries keep HD from matching inside FHD or UHD, e.g. GLOBO FHD
                // gives FHD, and Locale.ROOT keeps the uppercasing independent of the device
                // language.
                if (upperCase.matches(".*\\b(4K|UHD)\\b.*")) {
                    text = "4K";
                } else if (upperCase.matches(".*\\b(FHD|1080P)\\b.*")) {
                    text = "FHD";
                } else if (upperCase.matches(".*\\b(HD|720P)\\b.*")) {
                    text = "HD";
                } else if (upperCase.matches(".*\\bSD\\b.*")) {
                    text = "SD";
                }
                badge.setText(text);
                // 8 and 0 are View.GONE and View.VISIBLE, so rows without a tag collapse the
                // badge.
                badge.setVisibility(text.isEmpty() ? 8 : 0);
                rowView.setTag(channelInfo.id);
                rowView.setContentDescription(name);
                ChannelInfo current = liveTab.channel;
                // Marks the row of the channel the tab currently holds, compared by id.
                rowView.setSelected(current != null && current.id.equals(channelInfo.id));
                rowView.setOnClickListener(new ClickAction(this, channelInfo, 1));
                // Sets D-pad focus so that right goes to the play button and left goes back to the
                // category list.
                rowView.setNextFocusRightId(liveTab.playButton.getId());
                rowView.setNextFocusLeftId(liveTab.categoryList.getId());
                rowView.setOnLongClickListener(new LongClickAction(this, channelInfo, 0));
                // Decodes the logo at 60 dp square and fits it inside the view without animation.
                Glide.with(liveTab.activity).load(channelInfo.imageUrl).override(ui.dp((float) 60), ui.dp((float) 60)).fitCenter().dontAnimate().into(row.logo);
                return;
            default:
                PosterHolder card = (PosterHolder) holder;
                ListEntry entry = (ListEntry) this.items.get(position);
                ChannelInfo info = entry.item;
                setHeight(card, false);
                View cardView = card.itemView;
                JSONObject json = info.json;
                String title = info.name;
                // The date text comes from year, else releaseDate, else releasedate, else the
                // empty string.
                String dateText = json.optString("year", json.optString("releaseDate", json.optString("releasedate", "")));
                Matcher matcher = VodTab.YEAR_PATTERN.matcher(dateText);
                String year = matcher.find() ? matcher.group(1) : "";
                // When the date fields hold no year, the title is searched with the same pattern.
                if (year.isEmpty()) {
                    Matcher titleMatcher = VodTab.YEAR_PATTERN.matcher(title);
                    if (titleMatcher.find()) {
                        year = titleMatcher.group(1);
                    }
                }
                // Example: the title Matrix (1999) with year 1999 shows Matrix, and the label
                // below shows (1999).
                card.title.setText(year.isEmpty() ? title : title.replace("(" + year + ")", "").trim());
                card.year.setText(year.isEmpty() ? "" : "(" + year + ")");
                String rating = json.optString("rating", "");
                TextView ratingView = card.rating;
                // An empty rating or the literal string null counts as no rating; 7.5 is shown as
                // ★ 7.5.
                if (rating.isEmpty() || rating.equals("null")) {
                    rating = "";
                } else {
                    rating = "★ ".concat(rating);
                }
                ratingView.setText(rating);
                StringBuilder description = new StringBuilder().append(title);
                // text is still empty here, so the in-progress suffix joins the description only
                // when the entry's progress is above 0.
                if (entry.progress > 0) {
                    text = " · Em andamento";
                }
                cardView.setContentDescription(description.append(text).toString());
                cardView.setTag(info.id);
                cardView.setOnClickListener(new ClickAction(this, info, 9));
                cardView.setOnLongClickListener(new LongClickAction(this, info, 1));
                cardView.setOnKeyListener(new KeyAction(this, card, 3));
                // Math.max keeps the requested size at least 1 pixel while cardWidth or cardHeight
                // is still 0.
                Glide.with(((VodTab) owner).activity).load(info.imageUrl).override(Math.max(1, this.cardWidth), Math.max(1, this.cardHeight)).centerCrop().dontAnimate().into(card.poster);
                return;
        }
    }

    @Override
    public final ContentHolder createItemHolder() {
        int kind = this.kind;
        BaseContentList owner = this.owner;
        switch (kind) {
            case 0:
                LiveTab liveTab = (LiveTab) owner;
                MainActivity mainActivity = liveTab.activity;
                LinearLayout row = mainActivity.createRow();
                ThemeHelper ui = liveTab.theme;
                row.setPadding(ui.dp((float) 8), ui.dp((float) 7), ui.dp((float) 8), ui.dp((float) 7));
                ThemeHelper.styleButton(row, false, ui.dp((float) 11));
                // -1 is MATCH_PARENT for the width; the height is the fixed row height.
                RecyclerView.LayoutParams rowParams = new RecyclerView.LayoutParams(-1, this.height);
                rowParams.setMargins(ui.dp((float) 2), ui.dp((float) 3), ui.dp((float) 2), ui.dp((float) 3));
                row.setLayoutParams(rowParams);
                // Children from left to right: a 48 dp logo, a 36 dp number, the name taking the
                // remaining width through weight 1, then a 36 by 27 dp badge.
                ImageView logo = new ImageView(mainActivity);
                logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(logo, new LinearLayout.LayoutParams(ui.dp((float) 48), -1));
                LabelView numberText = ui.label("", 12.0f, -5784140);
                // Gravity 17 centres the text.
                numberText.setGravity(17);
                row.addView(numberText, new LinearLayout.LayoutParams(ui.dp((float) 36), -1));
                LabelView nameText = ui.label("", 14.0f, -657675);
                nameText.setMaxLines(2);
                row.addView(nameText, new LinearLayout.LayoutParams(0, -1, 1.0f));
                LabelView badgeText = ui.label("", 12.0f, -5784140);
                badgeText.setGravity(17);
                badgeText.setBackground(ColorPalette.roundedBackground(ui.dp((float) 6), -15060950, -15060950));
                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(ui.dp((float) 36), ui.dp((float) 27));
                badgeParams.leftMargin = ui.dp((float) 5);
                row.addView(badgeText, badgeParams);
                return new ChannelRowHolder(row, logo, nameText, badgeText, numberText);
            default:
                VodTab vodTab = (VodTab) owner;
                MainActivity activity = vodTab.activity;
                FrameLayout card = new FrameLayout(activity);
                // The card fills the column width at the current cardHeight, with 5 dp margins on
                // every side.
                ViewGroup.MarginLayoutParams cardParams = new RecyclerView.LayoutParams(-1, this.cardHeight);
                ThemeHelper theme = vodTab.themeHelper;
                cardParams.setMargins(theme.dp((float) 5), theme.dp((float) 5), theme.dp((float) 5), theme.dp((float) 5));
                card.setLayoutParams(cardParams);
                ThemeHelper.styleButton(card, false, theme.dp((float) 9));
                // Clips child views to the card's outline.
                card.setClipToOutline(true);
                card.setForeground(new RoundedBackground(false, theme.dp((float) 9), true));
                card.setOnFocusChangeListener(new FocusAction(this, 3));
                ImageView poster = new ImageView(activity);
                poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                card.addView(poster, new FrameLayout.LayoutParams(-1, -1));
                // Dark gradient behind the text at the bottom of the poster
                View shade = new View(activity);
                shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 1157630215, -184545268, -16773108}));
                FrameLayout.LayoutParams shadeParams = new FrameLayout.LayoutParams(-1, -1);
                // The shade starts 75 dp below the top and runs to the bottom, under the text
                // column.
                shadeParams.topMargin = theme.dp((float) 75);
                card.addView(shade, shadeParams);
                LinearLayout column = activity.createColumn();
                column.setPadding(theme.dp((float) 10), 0, theme.dp((float) 8), theme.dp((float) 9));
                // 80 is Gravity.BOTTOM: the text column wraps its content and sits at the foot of
                // the card.
                card.addView(column, new FrameLayout.LayoutParams(-1, -2, 80));
                LabelView titleText = theme.label("", 15.0f, -657675);
                titleText.setMaxLines(2);
                // The title always occupies two lines, bottom-aligned in 37 dp, so one-line titles
                // sit just above the year and every card keeps the same layout.
                titleText.setMinLines(2);
                titleText.setGravity(80);
                column.addView(titleText, new LinearLayout.LayoutParams(-1, theme.dp((float) 37)));
                LabelView yearText = theme.label("", 14.0f, -657675);
                column.addView(yearText, new LinearLayout.LayoutParams(-1, theme.dp((float) 20)));
                LabelView ratingText = theme.label("", 13.0f, ColorPalette.primaryColor);
                column.addView(ratingText, new LinearLayout.LayoutParams(-1, theme.dp((float) 20)));
                return new PosterHolder(card, poster, titleText, ratingText, yearText);
        }
    }
}
