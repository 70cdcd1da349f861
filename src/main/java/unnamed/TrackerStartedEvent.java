package unnamed;

/** Posted when the ad item tracker starts. */
public final class TrackerStartedEvent {
}
