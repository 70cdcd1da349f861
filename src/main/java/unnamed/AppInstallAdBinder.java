/*
 * Binds shared ad data to an SDK app-install ad view. The getter hands that view to the base
 * binder, and each bind method passes one child view to the install view. Registration attaches
 * the native ad object to the view, with an extra call first when an install ad holds video
 * content.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

public final class AppInstallAdBinder extends SdkAdBinder
{
	private final NativeAppInstallAdView installAdView;

	public AppInstallAdBinder(NativeAppInstallAdView installAdView)
	{
		this.installAdView = installAdView;
	}

	@Override SdkNativeAdView getNativeAdView()
	{
		return installAdView;
	}

	@Override void bindStarRatingWithListener(AdStarRatingView view, View.OnClickListener listener)
	{
		// The rating comes from the data's starRating, which is 0 for content ads; the listener is
		// stored on the view for extra clicks.
		view.setRating(adData.starRating);
		view.extraClickListener = listener;
	}

	@Override void registerAdView()
	{
		SdkNativeAd nativeAdObject = adData.nativeAd;

		// Nothing is registered when the data holds no source ad.
		if(nativeAdObject != null)
		{
			if(nativeAdObject instanceof SdkInstallAd)
			{
				SdkInstallAd installAd = (SdkInstallAd) nativeAdObject;
				// The video check applies only to install ads; other native ads go straight to
				// registration.
				if(installAd.getVideoController().hasVideoContent())
					installAdView.a();
			}

			installAdView.a(nativeAdObject);
		}
	}

	@Override void bindText(ExtraClickTextView view)
	{
		installAdView.a(view);
	}

	@Override void bindButton(ExtraClickButton button)
	{
		installAdView.b(button);
	}

	@Override void bindImage(ExtraClickImageView view)
	{
		installAdView.f(view);
	}

	@Override void bindSecondaryText(ExtraClickTextView view)
	{
		installAdView.d(view);
	}

	@Override void bindStarRating(AdStarRatingView view)
	{
		installAdView.g(view);
	}

	@Override void bindSecondaryImage(ExtraClickImageView view)
	{
		installAdView.c(view);
	}

	@Override void bindTertiaryText(ExtraClickTextView view)
	{
		installAdView.e(view);
	}
}
