package unnamed;

/**
 * The selected search engine changed; with enabled set the suggestions are rebuilt even while
 * their popup shows.
 */
public final class SearchEngineChangedEvent {
    public final boolean enabled;

    public SearchEngineChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
