package unnamed;

/**
 * Posted by StartPageState.onLeave when the start page goes to the background; it carries no data.
 */
public final class BackgroundEvent {
}
