package unnamed;

/** The states of an AsyncPrefs file: not read yet, being read, in memory, being written. */
final class PrefsState {
    static final int UNLOADED = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int SAVING = 3;

    private PrefsState() {
    }
}
