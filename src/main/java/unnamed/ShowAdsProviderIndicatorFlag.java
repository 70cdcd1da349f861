/*
 * Defines the ShowAdsProviderIndicator feature flag, off by default, with the title and
 * description passed to the base class.
 */
package unnamed;

public final class ShowAdsProviderIndicatorFlag extends FeatureFlagBase {
	ShowAdsProviderIndicatorFlag(byte b) {
		this();
	}

	private ShowAdsProviderIndicatorFlag() {
		super("ShowAdsProviderIndicator", "Show ads provider indicator", "Enable showing provider info (ad pid, ad network, format and such) for ad cards (non-fullscreen format ads only).", false);
	}
}
