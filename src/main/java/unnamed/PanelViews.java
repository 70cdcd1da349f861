/*
 * Looks up the three panel containers once and caches what PromoBanner reads when showing them:
 * slide offsets, icons, texts and a bounce distance. Each container's vertical padding is adjusted
 * against its card, and each card is colored with the theme accent and recolored through a theme
 * action. alphaFor gives the starting opacity a panel fades in from.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;

final class PanelViews {

    /**
     * Computed once when the class loads; PromoBanner treats a swipe strictly below the negative
     * of this value as a qualifying swipe.
     */
    static final int swipeThreshold = (int) DimensionUtils.dpToPx(1000);

    final TextPanel primaryPanel;
    final TextPanel secondaryPanel;
    final IconPanel iconPanel;

    /**
     * collapsedY and expandedY are pixel translations that showPanel combines to choose a panel's
     * start and end positions.
     */
    final float collapsedY;
    final float expandedY;

    final Drawable primaryIcon;
    final Drawable dismissIcon;
    final Drawable showIcon;

    final String primaryText;
    final String secondaryText;

    final Drawable iconFallback;
    final int bounceDistance;

    PanelViews(ViewGroup primaryContainer, ViewGroup secondaryContainer,
            ViewGroup iconContainer) {
        Context context = primaryContainer.getContext();

        applyPadding(primaryContainer);
        applyPadding(secondaryContainer);

        TextView primaryLabel = (TextView) primaryContainer
                .findViewById(R.id.label);
        CardView primaryCard = (CardView) primaryContainer.findViewById(R.id.card);
        bindCard(primaryCard);
        primaryPanel = new TextPanel(primaryContainer, primaryLabel);
        TextView secondaryLabel = (TextView) secondaryContainer
                .findViewById(R.id.label);
        CardView secondaryCard = (CardView) secondaryContainer.findViewById(R.id.card);
        bindCard(secondaryCard);
        secondaryPanel = new TextPanel(secondaryContainer, secondaryLabel);
        ImageView iconView = (ImageView) iconContainer.findViewById(R.id.icon);
        CardView iconCard = (CardView) iconContainer.findViewById(R.id.card);
        bindCard(iconCard);
        iconPanel = new IconPanel(iconContainer, iconView);

        collapsedY =
                context.getResources().getDimension(R.dimen.tooltip_from_bottom);
        expandedY = context.getResources().getDimension(R.dimen.feed_grid_spacing);

        // Cache some icons

        primaryIcon = ResourceUtils.getDrawable(context,
                R.string.discover_banner_chevron);
        dismissIcon = ResourceUtils.getDrawable(context,
                R.string.ic_promo_panel_dismiss);
        showIcon = ResourceUtils.getDrawable(context,
                R.string.ic_promo_panel_show);

        primaryText = context.getString(R.string.discover_tooltip);
        secondaryText = context.getString(R.string.discover_dismiss);

        iconFallback = ResourceUtils.getDrawable(context,
                R.string.ic_discover_floating_button);
        bounceDistance = context.getResources()
                .getDimensionPixelSize(R.dimen.discover_icon_bounce_distance);
    }

    /**
     * Makes the root padding plus the card's own padding equal promo_panel_margin at top and
     * bottom. For example, a 16 px margin with 4 px card top padding gives 12 px root top padding,
     * and card padding larger than the margin gives negative padding. The root must contain a view
     * with id card.
     */
    private static void applyPadding(View root) {
        int padding =
                root.getResources().getDimensionPixelSize(R.dimen.promo_panel_margin);
        View card = root.findViewById(R.id.card);
        int cardTop = card.getPaddingTop();
        int cardBottom = card.getPaddingBottom();
        root.setPadding(root.getPaddingLeft(), padding - cardTop, root.getPaddingRight(),
                padding - cardBottom);
    }

    /**
     * Colors the card with the current accent now and again each time the theme action fires.
     */
    private void bindCard(final CardView card) {
        ThemeUtils.setViewAction(card, new WeakViewAction(card) {
            @Override
            protected void onChanged(View view) {
                card.setCardColor(ThemeUtils.getAccentColor());
            }
        });
        card.setCardColor(ThemeUtils.getAccentColor());
    }

    /**
     * Icon panels start fully transparent and fade in to opaque; panels in any other state start
     * opaque.
     */
    static float alphaFor(PanelBase panel) {
        return panel.state == PanelState.Icon ? 0f : 1f;
    }
}
