/*
 * Runs one Etap load: it maps the loader's slot to an SDK ad type and builds a request whose
 * listener turns the result into a native item or a banner ad. Every failure goes through
 * reportError, which decides whether a retry is allowed and whether the failure counts in
 * statistics. The SDK is initialized when the request is built, before any load.
 */
package unnamed;

import com.etap.Ad;
import com.etap.AdError;
import com.etap.EtapAdType;
import com.etap.EtapBanner;
import com.etap.EtapBuild;
import com.etap.EtapLib;
import com.etap.EtapNative;
import com.etap.EtapRectangleBanner;
import com.etap.IAdListener;

import java.util.List;

final class EtapLoadRequest extends AdRequest
{
	final EtapAdLoader loader;

	EtapLoadRequest(EtapAdLoader owner, AdListener listener)
	{
		super(owner, listener);
		this.loader = owner;
		EtapAdLoader.initSdk();
	}

	@Override protected final void startLoad()
	{
		// One flag object serves the whole request; a click on any ad it delivers marks it
		// dismissed.
		final AdFlags flags = new AdFlags(false, true);

		int adType;

		switch(loader.slot)
		{
			case NATIVE:
				adType = EtapAdType.NATIVE.getType();
				break;
			case BANNER_SMALL:
				adType = EtapAdType.Banner.BANNER_320X50.getType();
				break;
			case BANNER_MEDIUM:
				adType = EtapAdType.Banner.MEDIUM_300X250.getType();
				break;
			default:
				// The loader builds requests only for these three slots, so this branch acts as a
				// guard.
				reportError(null);
				return;
		}

		EtapBuild.Builder builder = new EtapBuild.Builder(loader.context, loader.tag, adType, new IAdListener()
		{
			private EtapBannerAd bannerAd;

			@Override public void onAdLoadFinish(Object obj)
			{
				if(obj instanceof EtapNative)
				{
					EtapNative etapNative = (EtapNative) obj;
					List <Ad> ads = etapNative.getAds();
					// Only the first returned native ad is used; an empty result counts as an
					// unknown error.
					if(ads == null || ads.isEmpty())
						reportError(null);
					else
						deliverAd(EtapAdItem.create(etapNative, ads.get(0), loader.tag, ++EtapAdLoader.adCounter, flags));
				}
				else if(obj instanceof EtapBanner)
				{
					bannerAd = EtapBannerAd.createFromBanner((EtapBanner) obj, loader.slot, loader.tag, ++EtapAdLoader.adCounter, flags);
					deliverAd(bannerAd);
				}
				else if(obj instanceof EtapRectangleBanner)
				{
					bannerAd = EtapBannerAd.createFromRectangleBanner((EtapRectangleBanner) obj, loader.slot, loader.tag, ++EtapAdLoader.adCounter, flags);
					deliverAd(bannerAd);
				}
				else
				{
					reportError(null);
				}
			}

			@Override public void onAdClosed()
			{
			}

			@Override public void onAdShowed()
			{
			}

			@Override public void onAdClicked()
			{
				flags.onDismissed();
			}

			@Override public void onAdError(AdError adError)
			{
				reportError(adError);
			}
		});
		// Native requests ask for one ad: screens 600dp wide or more get the large creative and
		// others the small one, so a 411dp phone gets 320x200.
		if(loader.slot == AdFormat.NATIVE)
		{
			builder.setAdsNum(1);

			String creativeSize;
			if(DimensionUtils.getScreenWidthDp() >= 600)
				creativeSize = Ad.AD_CREATIVE_SIZE_1200x627;
			else
				creativeSize = Ad.AD_CREATIVE_SIZE_320X200;
			builder.setCreatives(creativeSize);
		}
		EtapLib.load(builder.build());
	}

	private void reportError(AdError sdkError)
	{
		boolean ignoreStat = false;
		boolean retryable = false;

		if(sdkError == null)
		{
			// A null error is reported as Unknown, counted in statistics and not retryable.
			retryLoad(false, "Unknown", false);
		}
		else
		{
			// Network, server, material, offer and consumption errors are retryable, and only
			// NO_OFFERS and ALL_ADS_COMSUMED are left out of statistics; SERVER_ERROR, for
			// example, retries and is counted.
			switch(sdkError)
			{
				case NO_NETWORK:
				case SERVER_ERROR:
				case NO_MATERIAL:
				case NO_OFFERS:
				case ALL_ADS_COMSUMED:
					retryable = true;
			}

			switch(sdkError)
			{
				case NO_OFFERS:
				case ALL_ADS_COMSUMED:
					ignoreStat = true;
			}

			retryLoad(ignoreStat, sdkError.getMsg(), retryable);
		}
	}
}
