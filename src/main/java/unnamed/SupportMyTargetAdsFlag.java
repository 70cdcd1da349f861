/*
 * Defines the SupportMyTargetAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportMyTargetAdsFlag extends FeatureFlagBase {
	SupportMyTargetAdsFlag(byte b) {
		this();
	}

	private SupportMyTargetAdsFlag() {
		super("SupportMyTargetAds", "Ad provider MyTarget", "Enables support for MyTarget ads.", true);
	}
}
