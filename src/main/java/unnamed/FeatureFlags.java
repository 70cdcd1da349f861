package unnamed;

/** Feature switches kept in the settings. */
final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The "feature_flags_enabled" setting (off unless set): picks AdFeedAdapter's first placement. */
    static boolean isEnabled() {
        return AppEnvironment.getSettingsManager().getBoolean("feature_flags_enabled");
    }
}
