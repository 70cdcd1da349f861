/*
 * Defines the VideoHub feature flag, off by default, with its text.
 */
package unnamed;

public final class VideoHubFlag extends FeatureFlagBase {
	VideoHubFlag(byte b) {
		this();
	}

	private VideoHubFlag() {
		super("VideoHub", "Videos Hub", "Enables support for videos hub.", false);
	}
}
