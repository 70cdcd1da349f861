/*
 * Defines the SupportMediumBannerAds feature flag, on by default, with its title and description.
 */
package unnamed;

public final class SupportMediumBannerAdsFlag extends FeatureFlagBase {
	SupportMediumBannerAdsFlag(byte b) {
		this();
	}

	private SupportMediumBannerAdsFlag() {
		super("SupportMediumBannerAds", "Ad format banner/medium", "Enables support for banner/medium format ads.", true);
	}
}
