/*
 * Defines the SupportInterstitialAds feature flag, on by default, with its title and description.
 */
package unnamed;

public final class SupportInterstitialAdsFlag extends FeatureFlagBase {
	SupportInterstitialAdsFlag(byte b) {
		this();
	}

	private SupportInterstitialAdsFlag() {
		super("SupportInterstitialAds", "Ad format interstitial", "Enables support for interstitial format ads.", true);
	}
}
