package unnamed;

/**
 * The other of the two account events beside LoginEvent: the bars redraw what they show for the
 * sync account against the active tab. Nothing in this version posts it.
 */
public final class SecondaryWindowEvent {
}
