package unnamed;

/** Posted when a speed dial entry has been added. */
public final class SpeedDialAddedEvent {
}
