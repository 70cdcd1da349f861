package unnamed;

/** Posted once the tabs of the previous session are back. */
public final class TabsRestoredEvent {
}
