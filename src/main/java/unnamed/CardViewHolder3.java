/*
 * Card holder that styles a CardContainer once in its constructor and, on each bind, fills a
 * CardContentLayout from the item cast to BindingData. All element setters work through one
 * builder, so each build() call returns the layout being assembled. The title is the primary text,
 * the title slot shows the subtitle or else the URI path, and either a count with an icon or a
 * date fills the rest. Showing and hiding start and stop the content, unbinding resets it to the
 * default, and clicks go to the listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.text.NumberFormat;
import java.util.Date;

public final class CardViewHolder3 extends BaseViewHolder implements View.OnClickListener
{
    private final CardItemClickListener clickListener;
    private final boolean compact;
    
    public CardViewHolder3(final CardContainer cardContainer, final CardItemClickListener clickListener, final boolean compact) {
        super(cardContainer);
        this.clickListener = clickListener;
        this.compact = compact;
        final Context context = cardContainer.getContext();
        final Resources resources = context.getResources();
        cardContainer.setBackgroundResource(2130837530);
        cardContainer.setContentColors(ff.b(cardContainer.getContext(), 2131755317));
        // The card spans the full width, and its height wraps its content.
        cardContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        cardContainer.setForeground(ff.a(context, 2130837838));
        // 8dp converted to pixels is used for the top, right and bottom padding; the start padding
        // comes from a dimension resource.
        final int padding = (int)DimensionUtils.dpToPx(8.0f);
        cardContainer.setContentPadding(resources.getDimensionPixelSize(2131558702), padding, padding, padding);
        cardContainer.setOnClickListener(this);
    }
    
    @Override
    public final void bindItem(final ListItem listItem) {
        super.bindItem(listItem);
        // The item must be a BindingData; any other ListItem makes this cast throw.
        final BindingData bindingData = (BindingData)listItem;
        final CardContentBuilder builder = CardContentLayout.newBuilder(this.itemView.getContext(), this.compact);
        final String title = bindingData.getTitle();
        final CardContentLayout primaryLayout = builder.build();
        TextLayoutBase primary;
        // A null title gives an empty element; an empty string still builds a text element.
        if (title == null) {
            primary = TextLayoutBase.EMPTY;
        }
        else {
            final Context primaryContext = builder.context;
            // The primary text style is built once and cached in a static field, so later binds
            // reuse it. On API 21 and above it uses the medium sans-serif font.
            if (TextStyle.primary == null) {
                final Resources resources = primaryContext.getResources();
                final int dimensionPixelSize = resources.getDimensionPixelSize(2131558716);
                final int dimensionPixelSize2 = resources.getDimensionPixelSize(2131558722);
                final ColorStateList colors = ff.b(primaryContext, 2131755329);
                final Typeface typeface = (Build.VERSION.SDK_INT >= 21) ? Typeface.create("sans-serif-medium", 0) : Typeface.SANS_SERIF;
                TextStyle.primary = new TextStyle(dimensionPixelSize, colors, typeface, dimensionPixelSize2);
            }
            primary = TextLayoutBase.create(primaryContext, title, TextStyle.primary, builder.compactMode);
        }
        CardContentLayout.setPrimaryElement(primaryLayout, primary);
        final String subtitle = bindingData.getSubtitle();
        final Uri uri = bindingData.getUri();
        final Context context = builder.context;
        TextStyle secondary;
        if ((secondary = TextStyle.secondary) == null) {
            final int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131558720);
            final ColorStateList colors = ff.b(context, 2131755331);
            TextStyle.secondary = new TextStyle(dimensionPixelSize, colors, Typeface.SANS_SERIF);
            secondary = TextStyle.secondary;
        }
        final TextStyle textStyle = secondary;
        // The title slot takes a non-empty subtitle first, then a non-empty URI path, and
        // otherwise stays empty. For example, a null subtitle with URI path "/a/b" shows "/a/b".
        if (!TextUtils.isEmpty(subtitle)) {
            CardContentLayout.setTitleElement(builder.build(), TextLayoutBase.createAuto(builder.context, subtitle, textStyle, builder.compactMode));
        }
        else if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            CardContentLayout.setTitleElement(builder.build(), TextLayoutBase.EMPTY);
        }
        else {
            CardContentLayout.setTitleElement(builder.build(), TextLayoutBase.createAuto(builder.context, uri.getPath(), textStyle, builder.compactMode));
        }
        // The text provider asks the item for text that fits a given width and height.
        final CardContentBuilder providerBuilder = builder.setTextProvider(new TextProvider() {
            @Override
            public final String getText(final int width, final int height) {
                return bindingData.getText(width, height);
            }
        });
        final BindingData bindingData2 = (BindingData)listItem;
        final int count = bindingData2.getCount();
        // A negative count selects the date layout. A count of zero clears the tertiary text and
        // the image. A positive count is formatted for the locale, for example 1234 as "1,234" in
        // an English locale, and shown beside an icon.
        if (count >= 0) {
            final CardContentLayout build = providerBuilder.build();
            if (count <= 0) {
                CardContentLayout.setTertiaryElement(build, TextLayoutBase.EMPTY);
                CardContentLayout.setImageElement(build, FadeImageElement.EMPTY);
            }
            else {
                CardContentLayout.setTertiaryElement(build, TextLayoutBase.createAuto(providerBuilder.context, NumberFormat.getInstance().format(count), TextStyle.getSystemStyle(providerBuilder.context), providerBuilder.compactMode));
                CardContentLayout.setImageElement(build, new FadeImageElement(providerBuilder.context, 2131362874));
            }
        }
        else {
            final Date date = bindingData2.getDate();
            // A missing date shows an empty string rather than leaving the slot unset.
            CardContentLayout.setSecondaryElement(providerBuilder.build(), TextLayoutBase.createAuto(providerBuilder.context, (date == null) ? "" : IoUtils.formatDate(date), TextStyle.getSystemStyle(providerBuilder.context), providerBuilder.compactMode));
        }
        this.itemView.setContentDescription(bindingData.getTitle());
        final CardContentLayout build2 = providerBuilder.build();
        // Each element is attached to the finished layout, and the builder drops its layout
        // reference before the container takes it.
        CardContentLayout.getPrimaryElement(build2).attachTo(build2);
        CardContentLayout.getSecondaryElement(build2).attachTo(build2);
        CardContentLayout.getTertiaryElement(build2).attachTo(build2);
        CardContentLayout.getImageElement(build2).attachTo(build2);
        CardContentLayout.getTitleElement(build2).attachTo(build2);
        CardContentLayout.getBadgeElement(build2).attachTo(build2);
        providerBuilder.layout = null;
        ((CardContainer)this.itemView).setContent(build2);
    }
    
    @Override
    public final void onShown() {
        super.onShown();
        final CardContainer cardContainer = (CardContainer)this.itemView;
        // Marks the container attached and starts its content; onHidden reverses both and stops
        // the content before calling up.
        cardContainer.attached = true;
        cardContainer.content.start();
    }
    
    @Override
    public final void onHidden() {
        final CardContainer cardContainer = (CardContainer)this.itemView;
        cardContainer.attached = false;
        cardContainer.content.stop();
        super.onHidden();
    }
    
    @Override
    public final void onUnbind() {
        ((CardContainer)this.itemView).setContent(CardContentLayout.DEFAULT);
        super.onUnbind();
    }
    
    @Override
    public final void onClick(final View view) {
        // Clicks that arrive while the holder is unbound, with a null item, are ignored. Otherwise
        // the click is recorded on the item before the listener runs.
        final BindingData bindingData = (BindingData)super.getItem();
        if (bindingData != null) {
            bindingData.recordClick();
            this.clickListener.onItemClick(bindingData, this);
        }
    }
}
