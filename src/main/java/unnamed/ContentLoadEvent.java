/*
 * Bus event with a cache type and version; this constructor always sets valid to true.
 */
package unnamed;

public class ContentLoadEvent {
    public final CacheType type;
    public final int value;
    public final boolean valid;

    ContentLoadEvent(CacheType type, int value) {
        this.type = type;
        this.value = value;
        this.valid = true;
    }
}
