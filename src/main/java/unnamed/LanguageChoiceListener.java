/*
 * Callbacks from the language card item: a chosen option with a change flag, and visibility
 * changes.
 */
package unnamed;

public interface LanguageChoiceListener {

    void onLanguageChosen(NewsLanguage language, boolean textView);

    void onVisibilityChanged(boolean visible);
}
