/*
 * Defines the SupportOperaGbAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportOperaGbAdsFlag extends FeatureFlagBase {
	SupportOperaGbAdsFlag(byte b) {
		this();
	}

	private SupportOperaGbAdsFlag() {
		super("SupportOperaGbAds", "Ad provider OperaGb", "Enables support for OperaGb ads.", true);
	}
}
