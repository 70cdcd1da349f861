package unnamed;

/**
 * The feed card of an AdMob ad (CardManager.createCard): its view type is AdMob's small or large
 * layout for an app-install or a content ad (AdViewHolderFactoryA/B), as the placement's style and
 * the native ad's kind say.
 */
public final class AdmobAdItem extends Card {
    public final AdmobAd ad;
    private final int viewType;

    AdmobAdItem(AdmobAd adItem, int positionRank, AdSource positioning, AdEventListener listener, CardTracker config) {
        super(adItem, positionRank, positioning, listener, config);
        boolean small = positioning.style == AdStyle.SMALL;
        if (adItem.nativeAd instanceof bbd) {
            viewType = small ? AdmobNativeAdItem.LAYOUT_SMALL_CONTENT : AdmobNativeAdItem.LAYOUT_LARGE_CONTENT;
        } else {
            viewType = small ? AdmobNativeAdItem.LAYOUT_SMALL_INSTALL : AdmobNativeAdItem.LAYOUT_LARGE_INSTALL;
        }
        ad = adItem;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
