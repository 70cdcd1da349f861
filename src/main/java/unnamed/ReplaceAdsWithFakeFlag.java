/*
 * Defines the ReplaceAdsWithFake feature flag, off by default, with the title and description
 * passed to the base class.
 */
package unnamed;

public final class ReplaceAdsWithFakeFlag extends FeatureFlagBase {
	ReplaceAdsWithFakeFlag(byte b) {
		this();
	}

	private ReplaceAdsWithFakeFlag() {
		super("ReplaceAdsWithFake", "Fake ads service", "For each ad provider type, all requests for ads will go through fake local service that always succeeds with first 15 requests (if fake ad for the ad format is supported), then always fails.", false);
	}
}
