/*
 * Requests one native ad from the SDK and accepts either an app-install ad or a content ad,
 * delivering it through the two listener classes. Impression and click callbacks update one
 * AdFlags object, which is shared with whichever ad arrives.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

final class AdmobNativeLoader extends AdMobLoader
{
	final AdMobAd adManager;

	AdmobNativeLoader(AdMobAd adManager, AdListener listener)
	{
		super(adManager, listener);
		this.adManager = adManager;

		// This step runs only when npaEnabled is false, and only after the app id has been
		// registered.
		if(!adManager.npaEnabled)
		{
			// Create a native ad view and destroy it right away
			adManager.registerAppId();
			SdkNativeAdView nativeAdView = new NativeAppInstallAdView(adManager.context);
			try
			{
				nativeAdView.delegate.destroy();
			}
			catch(RemoteException e)
			{
				// A failed destroy is only logged, and construction still completes.
				StringUtils.logError("Unable to destroy native ad view", e);
			}
		}
	}

	@Override protected void startLoad()
	{
		final AdFlags flags = new AdFlags(true, true);

		SdkAdLoaderBuilder builder = new SdkAdLoaderBuilder(adManager.context, adManager.tag).withAdListener(new SdkAdListener()
		{
			@Override public void onAdFailedToLoad(int errorCode)
			{
				AdmobNativeLoader.this.onLoadFailed(errorCode);
			}

			@Override public void onAdImpression()
			{
				flags.onShown();
			}

			@Override public void onAdClicked()
			{
				flags.onDismissed();
			}
		});

		SdkNativeOptionsBuilder options = new SdkNativeOptionsBuilder();
		// Images come back as URLs rather than as downloaded images, and at most one is asked for
		// per ad.
		options.requestMultipleImages = false;
		options.returnUrlsForImages = true;
		options.imageOrientation = 1;
		builder.withNativeAdOptions(options.build());

		builder.forAppInstallAd(new AppInstallAdListener(this, flags));

		builder.forContentAd(new ContentAdListener(this, flags));

		builder.build().load(AdMobAd.getRequestExecutor());
	}
}
