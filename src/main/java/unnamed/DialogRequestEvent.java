package unnamed;

/** Asks the settings screen (EventHandler2) for its confirmation dialog. */
public final class DialogRequestEvent {
}
