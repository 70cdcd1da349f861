package unnamed;

/**
 * Carries no data; posted at the end of every `SearchEngineRefresher.onChanged`.
 */
public final class EngineChangedEvent {
    private EngineChangedEvent() {
    }

    EngineChangedEvent(byte unused) {
        this();
    }
}
