/*
 * Event pairing a LanguageFragment with the LanguageDialogStatus choice made in it; both fields
 * are set once at construction.
 */
package unnamed;

public class LanguageChoiceEvent2 {
    final LanguageFragment owner;
    public final LanguageDialogStatus choice;

    private LanguageChoiceEvent2(LanguageFragment fragment, LanguageDialogStatus level) {
        owner = fragment;
        choice = level;
    }

    LanguageChoiceEvent2(LanguageFragment fragment, LanguageDialogStatus level, byte unused) {
        this(fragment, level);
    }

}
