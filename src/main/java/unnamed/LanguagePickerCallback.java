/*
 * Receives the language chosen in LanguagePickerDialog and a notice when the dialog is dismissed.
 */
package unnamed;

public interface LanguagePickerCallback {
    void onLanguageSelected(KeyValue lang);

    void onDismissed();
}
