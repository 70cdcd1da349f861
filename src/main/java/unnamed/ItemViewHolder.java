/*
 * Card view holder for feed items. It styles a ContentCardView once at construction, then on each
 * bind builds an ActionCellLayout with a title, a description, a counter or date, and an icon, and
 * hands that layout to the card. Visibility callbacks from ImpressionViewHolder attach and detach
 * the card's layout, recycling swaps in a placeholder, and a click goes first to the item and then
 * to the listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.text.NumberFormat;
import java.util.Date;

public class ItemViewHolder extends ImpressionViewHolder implements View.OnClickListener {

    private final OnItemClickListener clickListener;
    private final boolean compact;

    public ItemViewHolder(ContentCardView itemView, OnItemClickListener clickListener, boolean isCompact) {
        super(itemView);

        this.clickListener = clickListener;
        compact = isCompact;

        Context context = itemView.getContext();
        Resources res = context.getResources();
        itemView.setBackgroundResource(R.drawable.background_card_selectable);
        itemView.setTint(ContextCompat.getColorStateList(itemView.getContext(), R.color.pink));
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setForeground(ContextCompat.getDrawable(context, R.drawable.selectable_item_background));
        // 8 dp converted to pixels pads the top, right and bottom; the left side uses the card
        // side margin dimension.
        int padding = (int) DensityUtils.dpToPx(8.0F);
        itemView.setContentPadding(res.getDimensionPixelSize(R.dimen.card_side_margin), padding, padding, padding);

        // The holder itself handles clicks on the whole card.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBind(ListItem2 listItem) {
        super.onBind(listItem);
        // Assumes every bound item is a FeedItemBase; any other type throws ClassCastException.
        FeedItemBase item = (FeedItemBase) listItem;

        CardLayoutBuilder layoutBuilder = ActionCellLayout.newBuilder(itemView.getContext(), compact);
        ActionCellLayout.setTitleLayout(layoutBuilder.build(), getTitleLayout(layoutBuilder, item.getTitle()));
        ActionCellLayout.setDescriptionLayout(layoutBuilder.build(), getDescriptionLayout(layoutBuilder, item));
        // The icon formatter asks the item for a URL sized to the width and height it is given.
        CardLayoutBuilder iconBuilder = layoutBuilder.setIconFormatter((width, height) -> item.getIconUrl(width, height));
        bindCounter(listItem, iconBuilder);
        itemView.setContentDescription(item.getTitle());

        ActionCellLayout layout = iconBuilder.build();
        // Each sublayout gets the assembled layout as its listener.
        ActionCellLayout
                .getTitleLayout(layout).setListener(layout);
        ActionCellLayout.getRightLayout(layout).setListener(layout);
        ActionCellLayout.getLeftLayout(layout).setListener(layout);
        ActionCellLayout.getIconLayout(layout).setListener(layout);
        ActionCellLayout.getDescriptionLayout(layout).setListener(layout);
        ActionCellLayout.getBadgeLayout(layout).setListener(layout);
        // The builder's layout field is cleared once the layout is assembled.
        iconBuilder.layout = null;
        ((ContentCardView) itemView).setLayout(layout);
    }

    private static TextMeasurer getTitleLayout(CardLayoutBuilder builder, String text) {
        // A null title returns the shared EMPTY measurer and skips creating the style.
        if (text == null) {
            return TextMeasurer.EMPTY;
        }
        Context context = builder.context;
        // The title style is created once and shared by all cards
        if (TextStyle.defaultStyle == null) {
            Resources res = context.getResources();
            int textSize = res.getDimensionPixelSize(R.dimen.card_title_text_size);
            int lineHeight = res.getDimensionPixelSize(R.dimen.card_title_line_height);
            ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.card_title_text);
            // The medium sans-serif family is used from API 21 (Lollipop); older versions fall
            // back to plain sans-serif.
            Typeface typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    : Typeface.SANS_SERIF;
            // Kept in a static field, so the first context's resources decide the title style for
            // the whole process.
            TextStyle.defaultStyle = new TextStyle(textSize, textColor, typeface, lineHeight);
        }
        return TextMeasurer.create(
                context, text, TextStyle.defaultStyle, builder.compact);
    }

    private static TextMeasurer getDescriptionLayout(CardLayoutBuilder builder, FeedItemBase item) {
        String description = item.getSubtitle();
        Uri imageUri = item.getUri();
        Context context = builder.context;
        // The subtitle style is likewise built only once, from the resources of the first context
        // that gets here.
        if (TextStyle.alternateStyle == null) {
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.card_subtitle_text_size);
            ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.card_subtitle_text);
            TextStyle.alternateStyle = new TextStyle(textSize, textColor, Typeface.SANS_SERIF);
        }
        TextStyle style = TextStyle.alternateStyle;

        // Prefers the subtitle, then the URI's path, and shows nothing when both are empty.
        if (!TextUtils.isEmpty(description)) {
            return TextMeasurer.createLayout(builder.context, description, style, builder.compact);
        }

        if (imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
            return TextMeasurer.createLayout(builder.context, imageUri.getPath(), style, builder.compact);
        }

        return TextMeasurer.EMPTY;
    }

    public void bindCounter(ListItem2 listItem, CardLayoutBuilder layoutBuilder) {
        FeedItemBase item = (FeedItemBase) listItem;

        int counter = item.getCount();
        // A negative count makes the card show a date on the right instead; zero or more shows the
        // count on the left.
        if (counter >= 0) {
            ActionCellLayout layout = layoutBuilder.build();
            // Zero shows no number and a placeholder icon.
            if (counter <= 0) {
                ActionCellLayout.setLeftLayout(layout, TextMeasurer.EMPTY);
                ActionCellLayout.setIconLayout(layout, IconLayout.placeholder);
            } else {
                // Formatted in the default locale, so 1234 becomes 1,234 in a US English locale,
                // and shown with a heart icon.
                ActionCellLayout.setLeftLayout(layout, TextMeasurer.createLayout(layoutBuilder.context, NumberFormat.getInstance().format(counter), TextStyle.fromContext(layoutBuilder.context), layoutBuilder.compact));
                ActionCellLayout.setIconLayout(layout, new IconLayout(layoutBuilder.context, R.drawable.ic_heart_black));
            }
        } else {
            Date date = item.getDate();
            // A missing date shows an empty string.
            ActionCellLayout.setRightLayout(layoutBuilder.build(), TextMeasurer.createLayout(layoutBuilder.context, date == null ? "" : AppUtils.formatDate(date), TextStyle.fromContext(layoutBuilder.context), layoutBuilder.compact));
        }
    }

    @Override
    public void onClick(View v) {
        ListItem2 item = super.getItem();
        // item is null after detach, so a late click is ignored.
        if (item != null) {
            ((FeedItemBase) item).onClicked();
            clickListener.onItemClick((FeedItemBase) item, this);
        }
    }

    @Override
    public void onRecycled() {
        ((ContentCardView) itemView).setLayout(ActionCellLayout.placeholder);
        super.onRecycled();
    }

    @Override
    public final void onVisible() {
        // super runs first so the tracker binding happens before the card's layout attaches;
        // onHidden reverses this order.
        super.onVisible();
        ContentCardView cardView = (ContentCardView) itemView;
        cardView.attached = true;
        cardView.layout.onAttach();
    }

    @Override
    public final void onHidden() {
        ContentCardView cardView = (ContentCardView) itemView;
        cardView.attached = false;
        cardView.layout.onDetach();
        super.onHidden();
    }
}
