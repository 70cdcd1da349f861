/*
 * Defines the SupportNativeAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportNativeAdsFlag extends FeatureFlagBase {
	SupportNativeAdsFlag(byte b) {
		this();
	}

	private SupportNativeAdsFlag() {
		super("SupportNativeAds", "Ad format native", "Enables support for native format ads.", true);
	}
}
