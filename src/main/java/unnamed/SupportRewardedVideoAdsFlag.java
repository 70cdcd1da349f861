/*
 * Defines the SupportRewardedVideoAds feature flag, on by default, with its title and description.
 */
package unnamed;

public final class SupportRewardedVideoAdsFlag extends FeatureFlagBase {
	SupportRewardedVideoAdsFlag(byte b) {
		this();
	}

	private SupportRewardedVideoAdsFlag() {
		super("SupportRewardedVideoAds", "Ad format rewarded_video", "Enables support for rewarded_video format ads.", true);
	}
}
