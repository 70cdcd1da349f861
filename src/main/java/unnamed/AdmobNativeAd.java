/*
 * Exposes an SDK banner view as a view-backed ad. The view is resumed when the ad is shown and
 * paused when it is hidden, and its listener is detached before the view is destroyed.
 */
package unnamed;

import android.view.View;

public final class AdmobNativeAd extends ViewBackedAd
{
	private final SdkBannerView nativeAd;
	/**
	 * True while the view is resumed, so repeated show() or hide() calls do not resume or pause it
	 * twice.
	 */
	private boolean impressionTracked;

	private AdmobNativeAd(AdFormat slot, String tag, SdkBannerView nativeAd, int serial, AdFlags flags)
	{
		super(AdNetwork.ADMOB, slot, tag, serial, flags);
		this.nativeAd = nativeAd;
	}

	static AdmobNativeAd create(SdkBannerView nativeAd, AdFormat slot, String tag, int serial, AdFlags flags)
	{
		return new AdmobNativeAd(slot, tag, nativeAd, serial, flags);
	}

	@Override public View getView()
	{
		return nativeAd;
	}

	@Override public void show()
	{
		if(!impressionTracked)
		{
			impressionTracked = true;
			nativeAd.resume();
		}
	}

	@Override public void hide()
	{
		if(impressionTracked)
		{
			impressionTracked = false;
			nativeAd.pause();
		}
	}

	@Override public void destroy()
	{
		// Cleared first so no callback reaches this ad during or after teardown.
		nativeAd.setAdListener(null);
		nativeAd.destroy();
		super.destroy();
	}
}
