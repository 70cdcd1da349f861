package unnamed;

/**
 * Posted when the user resets settings: cookies, caches and web data are cleared.
 */
public final class SessionResetEvent extends SettingsResetEvent {
}
