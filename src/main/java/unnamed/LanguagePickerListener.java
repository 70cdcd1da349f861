/*
 * Callbacks from LanguagePickerDialog2: either a chosen provider, or a cancel.
 */
package unnamed;

public interface LanguagePickerListener {
	void onSelected(ProviderInfo info);

	void onDismissed();
}
