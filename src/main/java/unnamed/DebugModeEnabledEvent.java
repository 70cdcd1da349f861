package unnamed;

/**
 * Posted when the installation-id row of the settings screen is tapped the seventh time.
 */
public final class DebugModeEnabledEvent extends DebugEvent {
}
