/*
 * Defines the UseTestIpCountry feature flag, off by default, with its title and description.
 */
package unnamed;

public final class UseTestIpCountryFlag extends FeatureFlagBase {
	UseTestIpCountryFlag(byte b) {
		this();
	}

	private UseTestIpCountryFlag() {
		super("UseTestIpCountry", "Use test IpCountry", "Use the Country user selected for NewsFeed to test.", false);
	}
}
