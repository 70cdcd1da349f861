/*
 * Turns an SDK content ad or app-install ad into the shared ad data model: it copies the texts and
 * picks the icon URL and the first image URL. The source object is kept so it can be destroyed
 * with the data. The two factories differ only in the source type and in the star rating, which is
 * 0 for content ads.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class AdmobNativeAdData extends ActivityAd
{
	/**
	 * Google Ad source object (Admob SDK)
	 */
	public final SdkNativeAd nativeAd;

	/**
	 * Star rating value if it is specified by the Ad Creative (0 otherwise)
	 */
	public final double starRating;

	private AdmobNativeAdData(String title, String brandName, String actionText, String adIcon, String adImage, String loadingPlacement, String description, double starRating, SdkNativeAd nativeAd, int serial, AdFlags params)
	{
		// The identifier joins a hash of title, brand, action text and icon with the serial; a
		// hash of 12345 and serial 7 give "12345,7", so identical creatives from separate requests
		// still get distinct identifiers.
		super(title, actionText, adIcon, adImage, brandName, String.valueOf(Arrays.hashCode(new Object[] {title, brandName, actionText, adIcon})) + "," + String.valueOf(serial), loadingPlacement, description, AdNetwork.ADMOB, params);
		this.nativeAd = nativeAd;
		this.starRating = starRating;
	}

	static AdmobNativeAdData fromContentAd(SdkContentAd contentAd, String loadingPlacement, AdFlags params, int serial)
	{
		return new AdmobNativeAdData(
						contentAd.getHeadline().toString(),
						contentAd.getBrandName().toString(),
						contentAd.getCallToAction().toString(),
						getIconUrl(contentAd),
						getImageUrl(contentAd),
						loadingPlacement,
						contentAd.getBody().toString(),
						0,
						contentAd,
						serial,
						params);
	}

	static AdmobNativeAdData fromInstallAd(SdkInstallAd installAd, String loadingPlacement, AdFlags params, int serial)
	{
		return new AdmobNativeAdData(
						installAd.getHeadline().toString(),
						installAd.getBrandName().toString(),
						installAd.getCallToAction().toString(),
						getIconUrl(installAd),
						getImageUrl(installAd),
						loadingPlacement,
						installAd.getBody().toString(),
						installAd.getStarRating(),
						installAd,
						serial,
						params);
	}

	private static String getIconUrl(SdkNativeAd nativeAd)
	{
		SdkAdImage icon = null;
		if(nativeAd instanceof SdkContentAd)
			icon = ((SdkContentAd) nativeAd).getIcon();
		else if(nativeAd instanceof SdkInstallAd)
			icon = ((SdkInstallAd) nativeAd).getIcon();
		// Null when the ad has no icon or is neither supported type.
		return icon != null ? icon.getUri().toString() : null;
	}

	private static String getImageUrl(SdkNativeAd nativeAd)
	{
		List<SdkAdImage> images = null;
		if(nativeAd instanceof SdkContentAd)
			images = ((SdkContentAd) nativeAd).getImages();
		else if(nativeAd instanceof SdkInstallAd)
			images = ((SdkInstallAd) nativeAd).getImages();
		// Only the first image is used; a missing or empty list, or a null first entry, yields
		// null.
		return (images == null || images.isEmpty()) ? null : images.get(0) == null ? null : images.get(0).getUri().toString();
	}

	@Override public void destroy()
	{
		super.destroy();
		// Each SDK type has its own destroy method, so the source is cast before it is released.
		if(nativeAd != null)
		{
			if(nativeAd instanceof SdkContentAd)
				((SdkContentAd) nativeAd).destroy();
			else if(nativeAd instanceof SdkInstallAd)
				((SdkInstallAd) nativeAd).destroy();
		}
	}

}
