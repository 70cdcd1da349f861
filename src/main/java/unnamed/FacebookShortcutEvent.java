package unnamed;

/** Posted on the bus when the Facebook home screen shortcut opened the browser; it carries no data. */
public final class FacebookShortcutEvent {
}
