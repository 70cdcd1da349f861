package unnamed;

/**
 * A developer feature flag: a key, a title and a description for the flag list, and the value it
 * has until it is changed.
 */
public abstract class FeatureFlagBase {
    public final String key;
    public final String title;
    public final String description;
    public final boolean defaultValue;

    protected FeatureFlagBase(String key, String title, String description, boolean defaultValue) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.defaultValue = defaultValue;
    }
}
