/*
 * Receives a loaded app-install ad and wraps it in native ad data, tagged with the manager's tag
 * and the next value of the shared request counter. It then delivers that data through the owning
 * loader.
 */
package unnamed;

final class AppInstallAdListener implements SdkInstallAdListener
{
	private final AdmobNativeLoader owner;
	private final AdFlags params;

	@Override public void onAppInstallAdLoaded(SdkInstallAd ad)
	{
		AdmobNativeLoader loader = owner;
		loader.deliverAd2(AdmobNativeAdData.fromInstallAd(ad, loader.adManager.tag, params, ++AdMobAd.requestCount));
	}

	AppInstallAdListener(AdmobNativeLoader owner, AdFlags params)
	{
		this.owner = owner;
		this.params = params;
	}
}
