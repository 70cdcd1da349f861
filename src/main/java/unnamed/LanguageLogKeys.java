package unnamed;

/**
 * The stored state of the first-run language step, as IoUtils logs and reads it: not decided yet
 * (PENDING), shown, done, due after the install step, a language picked in the picker dialog
 * (SELECTED), or a saved language whose pack is missing. Only DONE ends the step.
 */
public final class LanguageLogKeys {
    public static final int PENDING = 0;
    public static final int SHOWN = 1;
    public static final int DONE = 2;
    public static final int AFTER_INSTALL = 3;
    public static final int SELECTED = 4;
    public static final int PACK_INFO_MISSING = 5;

    private LanguageLogKeys() {
    }
}
