package unnamed;

/**
 * Posted when a navigation has settled; NavigationTracker then makes its pending entry current.
 */
public final class DeviceStateEvent {
}
