/*
 * Defines the SupportFacebookAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportFacebookAdsFlag extends FeatureFlagBase {
	SupportFacebookAdsFlag(byte b) {
		this();
	}

	private SupportFacebookAdsFlag() {
		super("SupportFacebookAds", "Ad provider Facebook", "Enables support for Facebook ads.", true);
	}
}
