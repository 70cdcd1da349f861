package unnamed;

/** Posted when the ad item state tracker stops. */
public final class TrackerStoppedEvent {
}
