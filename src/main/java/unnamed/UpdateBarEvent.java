package unnamed;

/**
 * Asks the main activity to update its bars.
 */
public class UpdateBarEvent {
}
