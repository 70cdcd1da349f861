/*
 * Feed card for a FacebookAd that picks one of two view types from its source's style.
 */
package unnamed;

public final class FacebookAdItem extends Card {
    /**
     * Both ids are assigned once, when the class loads, through AppUtils.nextViewType.
     */
    public static final int VIEW_TYPE_BIG = AppUtils.nextViewType();
    public static final int VIEW_TYPE_SMALL = AppUtils.nextViewType();
    public final FacebookAd ad;
    private final int viewType;

    FacebookAdItem(FacebookAd adItem, int positionRank,
                   AdSource positioning, AdEventListener listener, CardTracker config) {
        super(adItem, positionRank, positioning, listener, config);
        // A null style counts as BIG; only SMALL selects the small view type.
        AdStyle displayType = positioning.style == null ? AdStyle.BIG : positioning.style;
        viewType = displayType == AdStyle.SMALL ? VIEW_TYPE_SMALL : VIEW_TYPE_BIG;
        ad = adItem;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
