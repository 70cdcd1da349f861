package unnamed;

/**
 * The name some callers give the service locator; every member is AppServices'.
 */
public final class AppContext extends AppSettingsHolder {
}
