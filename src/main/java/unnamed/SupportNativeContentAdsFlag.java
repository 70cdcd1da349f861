/*
 * Defines the SupportNativeContentAds feature flag, on by default, with the title and description
 * passed to the base class.
 */
package unnamed;

public final class SupportNativeContentAdsFlag extends FeatureFlagBase {
	SupportNativeContentAdsFlag(byte b) {
		this();
	}

	private SupportNativeContentAdsFlag() {
		super("SupportNativeContentAds", "Ad format native - Content", "Enables support for native format Content ads. Only applicable for admob and yandex ads for now.", true);
	}
}
