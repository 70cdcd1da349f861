/*
 * Receives a loaded content ad and delivers it through the owning loader as native ad data. The
 * data has a star rating of 0 and takes the next value of the shared request counter as its
 * serial.
 */
package unnamed;

final class ContentAdListener implements SdkContentAdListener
{
	private final AdmobNativeLoader owner;
	private final AdFlags params;

	@Override public void onContentAdLoaded(SdkContentAd ad)
	{
		AdmobNativeLoader loader = owner;
		loader.deliverAd2(AdmobNativeAdData.fromContentAd(ad, loader.adManager.tag, params, ++AdMobAd.requestCount));
	}

	ContentAdListener(AdmobNativeLoader owner, AdFlags params)
	{
		this.owner = owner;
		this.params = params;
	}
}
