/*
 * Defines the ShowAdsOnHubsOpening feature flag, off by default, with its title and description.
 */
package unnamed;

public final class ShowAdsOnHubsOpeningFlag extends FeatureFlagBase {
	ShowAdsOnHubsOpeningFlag(byte b) {
		this();
	}

	private ShowAdsOnHubsOpeningFlag() {
		super("ShowAdsOnHubsOpening", "Show ads when entering hubs", "Enable showing fullscreen ads when entering content hubs.", false);
	}
}
