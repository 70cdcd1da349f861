package unnamed;

/** A settings screen was opened; the statistics count it when it is the news settings. */
public final class NewsSettingsOpenEvent {
    public final Object fragment;

    public NewsSettingsOpenEvent(Object fragment) {
        this.fragment = fragment;
    }
}
