/*
 * Builds the three banner holders from their layouts and loads every offset, drawable and label
 * the controller uses. It also fixes each card's padding and corner radius.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;

final class BannerViews {
    /**
     * Threshold in pixels for onSwipe, equal to 1000dp: a swipe must be more negative than minus
     * this value to schedule the secondary banner.
     */
    static final int maxSwipeDistance = (int) DensityUtils.dp(1000.0F);
    /**
     * Dimension read from banner_offset_show; the secondary card starts its slide here, and the
     * primary card starts at bottomOffset minus this.
     */
    final float topOffset;
    final BannerTextHolder primaryText;
    final BannerTextHolder secondaryText;
    /**
     * Dimension read from banner_offset_hide; the primary card's final translation.
     */
    final float bottomOffset;
    final IconHolder icon;
    final Drawable primaryDrawable;
    final Drawable secondaryDrawable;
    final Drawable closeDrawable;
    final String primaryLabel;
    final String secondaryLabel;
    final Drawable iconDrawable;
    final int iconSize;

    private BannerViews(ViewGroup primaryView, ViewGroup secondaryView, ViewGroup iconView) {
        Context context = primaryView.getContext();
        // Padding is set before the holders are built, so each container's vertical padding
        // accounts for its card's own padding.
        applyPadding(primaryView);
        applyPadding(secondaryView);
        TextView primary = (TextView) primaryView.findViewById(R.id.info_text);
        bindCard((CardView) primaryView.findViewById(R.id.card));
        this.primaryText = new BannerTextHolder(primaryView, primary, (byte) 0);
        TextView secondary = (TextView) secondaryView.findViewById(R.id.info_text);
        bindCard((CardView) secondaryView.findViewById(R.id.card));
        this.secondaryText = new BannerTextHolder(secondaryView, secondary, (byte) 0);
        ImageView iconView2 = (ImageView) iconView.findViewById(R.id.icon);
        // This binds the card found in secondaryView, not one inside iconView.
        bindCard((CardView) secondaryView.findViewById(R.id.card));
        this.icon = new IconHolder(iconView, iconView2, (byte) 0);
        Resources resources = context.getResources();
        this.topOffset = resources.getDimension(R.dimen.banner_offset_show);
        this.bottomOffset = resources.getDimension(R.dimen.banner_offset_hide);
        this.primaryDrawable = ResourceUtils.getDrawable(context, R.drawable.ic_banner_update);
        this.secondaryDrawable = ResourceUtils.getDrawable(context, R.drawable.ic_banner_signin);
        this.closeDrawable = ResourceUtils.getDrawable(context, R.drawable.ic_banner_cross_icon);
        this.primaryLabel = context.getString(R.string.startpage_update_banner_text);
        this.secondaryLabel = context.getString(R.string.startpage_sign_in_banner_text);
        this.iconDrawable = ResourceUtils.getDrawable(context, R.drawable.ic_popup_arrownotif);
        // Whole-pixel size that bounds the icon's bounce, from minus to plus this value.
        this.iconSize = resources.getDimensionPixelSize(R.dimen.banner_notif_icon_size);
    }

    BannerViews(ViewGroup viewGroup, ViewGroup viewGroup2, ViewGroup viewGroup3, byte b) {
        this(viewGroup, viewGroup2, viewGroup3);
    }

    static float alphaFor(BannerHolder holder) {
        // Only ICON-tagged holders start at alpha 0, so the icon fades in while the text cards
        // appear opaque at once.
        boolean invisibleOnStart = holder.state == BannerType.ICON;
        return invisibleOnStart ? 0.0f : 1.0f;
    }

    private static void applyPadding(View holder) {
        int inset = holder.getResources().getDimensionPixelSize(R.dimen.banner_elevation);
        View card = holder.findViewById(R.id.card);
        // Container padding plus card padding equals banner_elevation. For example, with an
        // elevation of 6px and a card top padding of 2px, the container gets 4px of top padding.
        int topInset = inset - card.getPaddingTop();
        int bottomInset = inset - card.getPaddingBottom();
        holder.setPadding(holder.getPaddingLeft(), topInset, holder.getPaddingRight(), bottomInset);
    }

    private void bindCard(CardView card) {
        // The registered styler re-applies the radius whenever ViewStyler reports a change; the
        // direct call after it sets the radius right away.
        ViewStyler.observe(card, new ViewStyler(card) {
            @Override
            public final void apply(View view) {
                card.applyRadius(ViewStyler.getRadius());
            }
        });
        card.applyRadius(ViewStyler.getRadius());
    }
}
