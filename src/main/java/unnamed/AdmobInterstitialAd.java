/*
 * Wraps an interstitial object from the ads SDK as an activity-level ad with an event listener,
 * created only through the static factory. Readiness is read from the wrapped object's delegate.
 */
package unnamed;

public final class AdmobInterstitialAd extends ActivityAdWithListener
{
	/**
	 * Google Ad Interstitial source object
	 */
	public final SdkInterstitial interstitialAd;

	private AdmobInterstitialAd(String id, AdFlags adParams, SdkInterstitial source, int serial, ItemEventTracker listener)
	{
		// No activity is passed to the parent here, unlike the rewarded ad.
		super(AdNetwork.ADMOB, AdFormat.INTERSTITIAL, id, adParams, null, serial, listener);
		this.interstitialAd = source;
	}

	static AdmobInterstitialAd create(SdkInterstitial source, String id, AdFlags adParams, int serial, ItemEventTracker listener)
	{
		return new AdmobInterstitialAd(id, adParams, source, serial, listener);
	}

	@Override protected boolean isReady()
	{
		return interstitialAd.delegate.isLoaded();
	}

	@Override public void load()
	{
		interstitialAd.show();
	}
}
