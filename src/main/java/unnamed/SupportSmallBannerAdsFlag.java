/*
 * Defines the SupportSmallBannerAds feature flag, on by default, with its title and description.
 */
package unnamed;

public final class SupportSmallBannerAdsFlag extends FeatureFlagBase {
	SupportSmallBannerAdsFlag(byte b) {
		this();
	}

	private SupportSmallBannerAdsFlag() {
		super("SupportSmallBannerAds", "Ad format banner/small", "Enables support for banner/small format ads.", true);
	}
}
