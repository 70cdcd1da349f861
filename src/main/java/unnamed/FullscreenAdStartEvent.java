package unnamed;

/**
 * Posted when a fullscreen ad starts; the entry under it is restored by FullscreenAdEndEvent.
 */
public final class FullscreenAdStartEvent {
}
