/*
 * MessageDialogFactory with the base content unchanged, behind a public constructor.
 */
package unnamed;

public final class PlainDialog extends MessageDialogFactory {

	public PlainDialog(NavigationTarget target, String title, String message) {
		super(target, title, message, (byte) 0);
	}

}
