package unnamed;

/**
 * Asks the main activity to check whether the news bar prompt is due.
 */
public class NewsBarCheckEvent {
    public NewsBarCheckEvent(byte unused) {
    }
}
