/*
 * Defines the TemporaryDisableCompressionDialog feature flag, on by default, with the title and
 * description passed to the base class.
 */
package unnamed;

public final class TemporaryDisableCompressionDialogFlag extends FeatureFlagBase {
	TemporaryDisableCompressionDialogFlag(byte b) {
		this();
	}

	private TemporaryDisableCompressionDialogFlag() {
		super("TemporaryDisableCompressionDialog", "Temporary disable compression dialog", "Enable temporary disable compression dialog to be shown when we can't communicate properly with compression servers.", true);
	}
}
