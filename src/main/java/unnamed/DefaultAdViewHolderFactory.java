/*
 * Ready-made AdViewHolderFactory setups. They differ in the layout ids they supply and in their
 * listener, alternate-layout and card-fallback settings.
 */
package unnamed;

public final class DefaultAdViewHolderFactory extends AdViewHolderFactory {

    public DefaultAdViewHolderFactory() {
        this(LayoutStyles.STYLE_ALT);
    }

    /**
     * The two-argument base constructor supplies no listener, no card fallback and STYLE_DEFAULT.
     */
    public DefaultAdViewHolderFactory(boolean useAltLayout) {
        super(new AdConfigParams(0, R.color.ad_card_theme_overlay, R.color.ad_card_theme_overlay, 2130968646, 2130968647, 2130969067, 2130969068,
                        R.layout.ad_generic_large, 2130969077, R.layout.ad_generic_small, 2130969072, 2130969071, 2130969074, 2130969073,
                        2130968651, 2130968652, 2130969080, 2130969081, 2130969076, 2130969075, 2130969070,
                        2130969069),
                useAltLayout);
    }

    /**
     * Alternate layout on, no listener, no card fallback, and the caller's style.
     */
    private DefaultAdViewHolderFactory(int style) {
        // Wherever AdConfigParams takes a layout id, a 0 here makes findAdView return null. That
        // view type then falls back to the spacer or gets no holder.
        super(new AdConfigParams(0, 2131689544, 2131689544, 0, 0, 2130968801, 2130968806, 0, 2130969135,
                        2130969136, 0, 2130969129, 0, 2130969131, 0, 0, 2130968882, 2130968888, 0, 2130969133, 0,
                        2130969126),
                null, true, false, style);
    }

    /**
     * The only setup with showFallback true, so AdCardItem rows get a CardAdViewHolder. The style
     * is STYLE_DEFAULT.
     */
    public DefaultAdViewHolderFactory(ItemGroupTracker listener) {
        super(new AdConfigParams(0, R.color.ad_card_theme_overlay, R.color.ad_card_theme_overlay, 2130968803, 2130968808, 2130968801, 2130968806,
                        2130969137, 2130969135, 2130969136, 2130969130, 2130969128, 2130969132, 2130969131,
                        2130968885, 2130968891, 2130968882, 2130968888, 2130969134, 2130969133, 2130969127,
                        2130969126),
                listener,
                true, true, LayoutStyles.STYLE_DEFAULT);
    }
}
