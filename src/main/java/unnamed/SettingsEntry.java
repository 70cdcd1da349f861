package unnamed;

/** The privacy prompt in the statistics (PrivacyShownEvent, PrivacyHiddenEvent): 0 the process state, 1 what happened, 2 the level picked. */
public final class SettingsEntry extends ValueRecord {
    public SettingsEntry() {
        super(3);
    }

    public void set(ProcessState state) {
        set(0, state);
    }

    public void set(LevelCode code) {
        set(1, code);
    }

    public void set(int level) {
        set(2, level);
    }
}
