package unnamed;

/** The values of the "mode" setting (SettingsManager.getMode), in order. */
final class ModeChoice {
    static final int FIRST = 0;
    static final int SECOND = 1;

    private ModeChoice() {
    }
}
