package unnamed;

/** The values of the "code_setting" setting (SettingsManager.getCodeSetting), in order. */
final class CodeKindSetting {
    static final int FIRST = 0;
    static final int SECOND = 1;
    static final int THIRD = 2;

    private CodeKindSetting() {
    }
}
