package unnamed;

/**
 * Posted once per confirmed selection, with where the choice sat in the list.
 */
public class LanguageChoiceEvent2 {
    final LanguageFragment owner;
    public final Level5 choice;

    private LanguageChoiceEvent2(LanguageFragment fragment, Level5 level) {
        owner = fragment;
        choice = level;
    }

    LanguageChoiceEvent2(LanguageFragment fragment, Level5 level, byte unused) {
        this(fragment, level);
    }

}
