/*
 * Defines the SupportBatmobiAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportBatmobiAdsFlag extends FeatureFlagBase {
	SupportBatmobiAdsFlag(byte b) {
		this();
	}

	private SupportBatmobiAdsFlag() {
		super("SupportBatmobiAds", "Ad provider Batmobi", "Enables support for Batmobi ads.", true);
	}
}
