package unnamed;

/**
 * Posted by ContentDispatcher when the native client hands over pushed content: the kind, its
 * version and the raw bytes (empty when the content was dropped).
 */
public class ContentDataEvent {
    public final CacheType type;
    public final int value;
    public final byte[] data;

    ContentDataEvent(CacheType type, int value, byte[] data) {
        this.type = type;
        this.value = value;
        this.data = data;
    }
}
