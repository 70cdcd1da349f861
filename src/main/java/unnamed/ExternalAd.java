/*
 * Wraps a GbAd entry as an Advertisement. Its fields fill the base ad, and its open mode decides
 * whether a click starts a VIEW intent or posts an in-app navigation request. It is never
 * cacheable, and it sends its impression URLs when asked to.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Ad backed by a {@link GbAd} entry.
 */
public final class ExternalAd extends Advertisement {
  public final GbAd data;

  ExternalAd(GbAd gbAd, String key, String adUnitId) {
    // Only IMAGE media passes its creative as the image; any other media type passes an empty
    // string.
    super(gbAd.title, gbAd.intro, gbAd.icon,
        gbAd.media == MediaType.IMAGE ? gbAd.creative : "", gbAd.source, key, adUnitId,
        gbAd.button, AdNetwork.GB);
    this.data = gbAd;
  }

  private ExternalAd(ExternalAd ad, AdProviderInfo param) {
    super(ad, param);
    this.data = ad.data;
  }

  /**
   * The copy shares the same GbAd data and differs only in the provider info handed to the super
   * constructor.
   */
  @Override final Advertisement withProviderInfo(AdProviderInfo providerInfo) {
    return new ExternalAd(this, providerInfo);
  }

  @Override final boolean isCacheable() {
    return false;
  }

  public final boolean isStoreAd() {
    return data.openMode == OpenMode.STORE;
  }

  public final void open() {
    String url = data.clickUrl;

    switch (data.openMode) {
      case STORE:
        AppContext.context().startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        break;
      // Any open mode other than STORE falls through to the BROWSER case and opens the URL through
      // an ad-sourced navigation request.
      default:
      case BROWSER:
        NavigationRequestBuilder request = NavigationRequest.forUrl(url);
        request.source = NavigationSource.Ad;
        EventBus.post(request.build());
        break;
    }
  }

  public final void reportImpressions() {
    // Each impression URL is sent as its own GET, its answer unread. A null list sends nothing.
    if (data.impressions != null) {
      for (String impression : data.impressions) {
        AppServices.getRequestQueue().submit(new HttpRequest(impression));
      }
    }
  }
}
