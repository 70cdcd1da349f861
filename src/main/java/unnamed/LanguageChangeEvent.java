/*
 * Bus event posted by submitLanguage with the chosen START, FORWARD or STAY value and the fragment
 * that posted it.
 */
package unnamed;

public class LanguageChangeEvent {
    final LanguageFragment owner;
    public final LanguageChoice language;

    LanguageChangeEvent(LanguageFragment owner, LanguageChoice language) {
        this.owner = owner;
        this.language = language;
    }
}
