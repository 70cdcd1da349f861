package unnamed;

/** Posted when the first ad delivered switches the listener's mode (Facebook ad or not). */
public final class AdModeChangedEvent {
}
