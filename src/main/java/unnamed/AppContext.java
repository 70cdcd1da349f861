package unnamed;

/**
 * The name some callers give the service locator; every member is AppServices'.
 */
public final class AppContext extends AppSettingsHolder {
    private static final AppContext instance = new AppContext();

    /** For callers that reach the services through an instance. */
    public static AppContext getInstance() {
        return instance;
    }
}
