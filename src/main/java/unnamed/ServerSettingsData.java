package unnamed;

/**
 * The values of ServerSettings.
 */
public final class ServerSettingsData {
    /** Days between scheduled push token refreshes; 0 turns them off. */
    public long pushTokenRefreshDays;
}
