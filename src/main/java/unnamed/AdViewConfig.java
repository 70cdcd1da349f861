/*
 * Supplies ad view holder settings to AdViewHolderFactory in two presets of layout and resource
 * ids. The package-private constructor passes 0 as the first AdConfigParams value, uses game hub
 * ad layouts and passes true. The public constructor passes the overlay colour first and passes
 * false.
 */
package unnamed;

public final class AdViewConfig extends AdViewHolderFactory {
    AdViewConfig() {
        super(new AdConfigParams(0, R.color.ad_card_theme_overlay, R.color.ad_card_theme_overlay, 2130969097, 2130969098, 2130969095, 2130969096, R.layout.game_hub_ad_generic_large, 2130969107,
                R.layout.game_hub_ad_generic_small, 2130969102, 2130969101, 2130969104, 2130969103, 2130969112, 2130969113, 2130969110,
                2130969111, 2130969106, 2130969105, 2130969100, 2130969099), true);
    }

    /**
     * The byte argument is not read. It only selects this overload.
     */
    public AdViewConfig(byte b) {
        super(new AdConfigParams(R.color.ad_card_theme_overlay, R.color.ad_card_theme_overlay, R.color.ad_card_theme_overlay, 2130969140, 2130969141, 2130969138, 2130969139, 2130969152,
                2130969150, 2130969151, 2130969145, 2130969144, 2130969147, 2130969146, 2130969155, 2130969156,
                2130969153, 2130969154, 2130969149, 2130969148, 2130969143, 2130969142), false);
    }
}
