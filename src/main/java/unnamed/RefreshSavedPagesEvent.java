package unnamed;

/** Posted when the saved pages screen is attached (SavedPagesFragment.onAttach); it carries no data. */
public final class RefreshSavedPagesEvent {
}
