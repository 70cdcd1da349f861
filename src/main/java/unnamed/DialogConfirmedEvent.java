package unnamed;

/** Posted when the settings screen's confirmation dialog (SettingsFragmentEventHandler) is accepted. */
public final class DialogConfirmedEvent {
}
