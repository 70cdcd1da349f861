package unnamed;

/** The feed item of a GB native ad (GenericNativeAd): the large generic card, or the small one for a small placement. */
public final class GenericNativeAdItem extends AbstractAdLoader {
    public final GenericNativeAd ad;

    public GenericNativeAdItem(GenericNativeAd ad, AdPlacement placement, ItemEventTracker listener, AdEvents events) {
        super(ad, placement, listener, events);
        this.ad = ad;
    }

    @Override
    public int getViewType() {
        return adUnit.style == AdStyle.SMALL ? GenericAdTypes.TYPE_SMALL : GenericAdTypes.TYPE_LARGE;
    }
}
