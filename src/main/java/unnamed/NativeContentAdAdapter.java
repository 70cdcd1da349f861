/*
 * Copies a content ad's text, images, icon, rating, store, price and video controller into the
 * fields of its bbx parent, turning text values into Strings. It binds that ad to a view only when
 * the view is a bbc.
 */
package unnamed;

import android.view.View;

public final class NativeContentAdAdapter
  extends bbx
{
  private final NativeContentAdData contentAdData;
  
  public NativeContentAdAdapter(NativeContentAdData paramNativeContentAdData)
  {
    contentAdData = paramNativeContentAdData;
    headline = contentAdData.getHeadline().toString();
    images = contentAdData.getImages();
    body = contentAdData.getBody().toString();
    icon = contentAdData.getIcon();
    callToAction = contentAdData.getCallToAction().toString();
    // Rating, store and price are optional and are copied only when non-null. Headline, body and
    // call to action are converted without a check.
    if (contentAdData.getStarRating() != null) {
      starRating = contentAdData.getStarRating();
    }
    if (contentAdData.getStore() != null) {
      store = contentAdData.getStore().toString();
    }
    if (contentAdData.getPrice() != null) {
      price = contentAdData.getPrice().toString();
    }
    overrideImpressionRecording();
    overrideClickHandling();
    videoController = contentAdData.getVideoController();
  }
  
  @Override
  public final void registerNativeView(View paramView)
  {
    if ((paramView instanceof bbc)) {
      ((bbc)paramView).bindContentAd(contentAdData);
    }
  }
}
