package unnamed;

/** The app came back to the front: the browser's tabs resume their content. */
public final class AppResumedEvent {
}
