package unnamed;

/**
 * Settings pushed by the server were applied: the campaign version they carry and a value; a
 * silent update is not logged against the campaign.
 */
public final class SettingsUpdateEvent {
    public final boolean silent;
    public final int version;
    public final String value;

    public SettingsUpdateEvent(boolean silent, int version, String value) {
        this.silent = silent;
        this.version = version;
        this.value = value;
    }
}
