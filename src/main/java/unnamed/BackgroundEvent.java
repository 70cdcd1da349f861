package unnamed;

/**
 * Posted on the bus when the browser goes to the background; it carries no data.
 */
public final class BackgroundEvent {
}
