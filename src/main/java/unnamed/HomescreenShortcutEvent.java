package unnamed;

/** Posted when the page menu adds the page to the home screen; the statistics count it. */
public final class HomescreenShortcutEvent {
}
