package unnamed;

/**
 * A reset of the settings; it carries no data. The reset dialog posts it as SessionResetEvent.
 */
public class SettingsResetEvent {
}
