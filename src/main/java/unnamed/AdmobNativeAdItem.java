/*
 * Builds a feed item for native ad data and picks one of four view types from the source ad's type
 * and the placement's style.
 */
package unnamed;

public final class AdmobNativeAdItem extends AbstractAdLoader
{
	/**
	 * Each constant takes the next view type number from the shared counter when the class loads.
	 */
	public static final int LAYOUT_LARGE_CONTENT = IoUtils.nextViewType();
	public static final int LAYOUT_SMALL_CONTENT = IoUtils.nextViewType();
	public static final int LAYOUT_LARGE_INSTALL = IoUtils.nextViewType();
	public static final int LAYOUT_SMALL_INSTALL = IoUtils.nextViewType();

	public final AdmobNativeAdData adData;
	private final int layoutType;

	public AdmobNativeAdItem(AdmobNativeAdData adData, AdPlacement placement, ItemEventTracker listener, AdEvents events)
	{
		super(adData, placement, listener, events);

		// Any style other than SMALL is treated as BIG.
		AdStyle adStyle = placement.style == AdStyle.SMALL ? placement.style : AdStyle.BIG;

		// Anything that is not an install ad, content ads included, gets a content layout.
		if(adData.nativeAd instanceof SdkInstallAd)
			layoutType = adStyle == AdStyle.SMALL ? LAYOUT_SMALL_INSTALL : LAYOUT_LARGE_INSTALL;
		else
			layoutType = adStyle == AdStyle.SMALL ? LAYOUT_SMALL_CONTENT : LAYOUT_LARGE_CONTENT;

		this.adData = adData;
    }

	@Override public int getViewType()
	{
		return layoutType;
	}
}
