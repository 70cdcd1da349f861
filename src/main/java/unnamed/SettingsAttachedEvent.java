package unnamed;

/**
 * Posted when the settings screen is attached.
 */
public class SettingsAttachedEvent {
}
