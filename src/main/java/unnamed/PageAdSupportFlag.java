/*
 * Defines the PageAdSupport feature flag, on by default, with its title and description.
 */
package unnamed;

public final class PageAdSupportFlag extends FeatureFlagBase {
	PageAdSupportFlag(byte b) {
		this();
	}

	private PageAdSupportFlag() {
		super("PageAdSupport", "Page ad support", "Enables support for ad in page.", true);
	}
}
