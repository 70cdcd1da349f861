/*
 * Defines the ShowFailReasonForMissedAds feature flag, off by default, with its title and
 * description.
 */
package unnamed;

public final class ShowFailReasonForMissedAdsFlag extends FeatureFlagBase {
	ShowFailReasonForMissedAdsFlag(byte b) {
		this();
	}

	private ShowFailReasonForMissedAdsFlag() {
		super("ShowFailReasonForMissedAds", "Show fail reason for missed ads", "Display detailed fail reason for missed ads on ad placeholders.", false);
	}
}
