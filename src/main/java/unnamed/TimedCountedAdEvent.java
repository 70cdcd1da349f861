/*
 * Ad record built from a URL and a network with a null source, plus a caller-given timestamp and
 * count.
 */
package unnamed;

public final class TimedCountedAdEvent extends AdRecord {
    public final long timestamp;
    public final int count;

    public TimedCountedAdEvent(String url, AdNetwork placement, long timestamp, int count) {
        super(url, placement, null);
        this.timestamp = timestamp;
        this.count = count;
    }
}
