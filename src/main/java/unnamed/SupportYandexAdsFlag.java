/*
 * Defines the SupportYandexAds feature flag, on by default, with its text.
 */
package unnamed;

public final class SupportYandexAdsFlag extends FeatureFlagBase {
	SupportYandexAdsFlag(byte b) {
		this();
	}

	private SupportYandexAdsFlag() {
		super("SupportYandexAds", "Ad provider Yandex", "Enables support for Yandex ads.", true);
	}
}
