package unnamed;

/**
 * Counted by the statistics (counter 66); posted as its subclass LoadingStartedEvent, when the
 * loading overlay's button is pressed. It carries no data.
 */
public class CloseEvent {
}
