package unnamed;

/** Posted when the home context is entered. */
public final class EnterEvent {
}
