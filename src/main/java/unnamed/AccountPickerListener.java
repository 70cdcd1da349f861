/*
 * Callbacks from AccountPickerDialog: either a cancel, or the chosen provider with its
 * create-account flag.
 */
package unnamed;

public interface AccountPickerListener {
	void onDismissed();

	void onSelected(SyncProvider item, boolean createAccount);
}
