/*
 * Defines the SupportAdMobAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportAdMobAdsFlag extends FeatureFlagBase {
	SupportAdMobAdsFlag(byte b) {
		this();
	}

	private SupportAdMobAdsFlag() {
		super("SupportAdMobAds", "Ad provider AdMob", "Enables support for AdMob ads.", true);
	}
}
