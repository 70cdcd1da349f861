/*
 * A feed card for an ExternalAd. Its view type comes from the placement style and the ad's open
 * mode, and it sends the ad's impression URLs each time it is attached.
 */
package unnamed;

public final class CardAdItem extends Card {
  public static final int VIEW_TYPE_BROWSER_AD = AppUtils.nextViewType();
  public static final int VIEW_TYPE_SMALL_AD = AppUtils.nextViewType();
  public static final int VIEW_TYPE_SMALL_BANNER = AppUtils.nextViewType();
  public final ExternalAd ad;
  private final int viewType;

  CardAdItem(ExternalAd ad, int position, AdSource placement, AdEventListener callback, CardTracker adRenderer) {
    super(ad, position, placement, callback, adRenderer);
    // SMALL gives the small-banner type. Any other style counts as BIG, where a store ad gets
    // VIEW_TYPE_BROWSER_AD and any other ad gets VIEW_TYPE_SMALL_AD.
    AdStyle style = placement.style == AdStyle.SMALL ? placement.style : AdStyle.BIG;
    this.viewType = style == AdStyle.SMALL ? VIEW_TYPE_SMALL_BANNER :
        (ad.isStoreAd() ? VIEW_TYPE_BROWSER_AD :
        VIEW_TYPE_SMALL_AD);
    this.ad = ad;
  }

  @Override public final int getViewType() {
    return viewType;
  }

  @Override public final void onAttached() {
    super.onAttached();
    ad.reportImpressions();
  }
}
