/*
 * Callback an activity implements to learn that a language was confirmed.
 */
package unnamed;

public interface LanguageConfirmListener {
    void onLanguageConfirmed();
}
