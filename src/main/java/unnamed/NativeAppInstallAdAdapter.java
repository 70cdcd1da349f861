/*
 * Copies an app-install ad's text, images, logo and video controller into the fields of its bby
 * parent, turning each text value into a String. It binds that ad to a view only when the view is
 * a bbc and ignores other views.
 */
package unnamed;

import android.view.View;

public final class NativeAppInstallAdAdapter
  extends bby
{
  private final NativeAppInstallAdData appInstallData;
  
  public NativeAppInstallAdAdapter(NativeAppInstallAdData paramNativeAppInstallAdData)
  {
    appInstallData = paramNativeAppInstallAdData;
    headline = appInstallData.getHeadline().toString();
    images = appInstallData.getImages();
    body = appInstallData.getBody().toString();
    // Only the logo is null-checked. A null headline, body, call to action or advertiser throws at
    // toString().
    if (appInstallData.getLogo() != null) {
      logo = appInstallData.getLogo();
    }
    callToAction = appInstallData.getCallToAction().toString();
    advertiser = appInstallData.getAdvertiser().toString();
    overrideImpressionRecording();
    overrideClickHandling();
    videoController = appInstallData.getVideoController();
  }
  
  @Override
  public final void registerNativeView(View paramView)
  {
    if ((paramView instanceof bbc)) {
      ((bbc)paramView).bindAppInstallAd(appInstallData);
    }
  }
}
