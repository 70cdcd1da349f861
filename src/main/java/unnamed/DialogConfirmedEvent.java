package unnamed;

/** Posted when the settings screen's confirmation dialog (EventHandler2) is accepted. */
public final class DialogConfirmedEvent {
}
