package unnamed;

/** Posted on the bus when the browser's own home screen shortcut opened the browser; it carries no data. */
public final class OperaShortcutEvent {
}
