/*
 * Defines the SupportMobvistaAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportMobvistaAdsFlag extends FeatureFlagBase {
	SupportMobvistaAdsFlag(byte b) {
		this();
	}

	private SupportMobvistaAdsFlag() {
		super("SupportMobvistaAds", "Ad provider Mobvista", "Enables support for Mobvista ads.", true);
	}
}
