package unnamed;

/** Asks the settings screen (SettingsFragmentEventHandler) for its confirmation dialog. */
public final class DialogRequestEvent {
}
