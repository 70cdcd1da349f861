package unnamed;

/** How often the server settings are updated (seconds). */
public final class UpdateConfig {
    public final int intervalSeconds;

    public UpdateConfig(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }
}
