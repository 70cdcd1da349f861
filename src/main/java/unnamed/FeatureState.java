package unnamed;

/** The values of the "feature_state" setting (SettingsManager.getFeatureState). */
final class FeatureState {
    static final int DISABLED = 0;
    static final int ENABLED = 1;

    private FeatureState() {
    }
}
