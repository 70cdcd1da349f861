package unnamed;

/**
 * Thrown by AppSettings.getInstance when the application context is no SettingsProvider.
 */
public final class MissingSettingsException extends RuntimeException {
}
