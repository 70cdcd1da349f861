package unnamed;

/** Posted when the start page has been shown. */
public final class StartPageShownEvent {
}
