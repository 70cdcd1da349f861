package unnamed;

/** A voice search ended: whether it gave a query. */
public final class VoiceSearchEvent {
    public final boolean result;

    public VoiceSearchEvent(boolean result) {
        this.result = result;
    }
}
