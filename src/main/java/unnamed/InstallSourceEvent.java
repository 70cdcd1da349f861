package unnamed;

/** Where the app was installed from. */
public final class InstallSourceEvent {
    public final String source;

    public InstallSourceEvent(String source) {
        this.source = source;
    }
}
