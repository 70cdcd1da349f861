/*
 * Defines the SupportNativeAppInstallAds feature flag, on by default, with the title and
 * description passed to the base class.
 */
package unnamed;

public final class SupportNativeAppInstallAdsFlag extends FeatureFlagBase {
	SupportNativeAppInstallAdsFlag(byte b) {
		this();
	}

	private SupportNativeAppInstallAdsFlag() {
		super("SupportNativeAppInstallAds", "Ad format native - AppInstall", "Enables support for native format AppInstall ads. Only applicable for admob and yandex ads for now.", true);
	}
}
