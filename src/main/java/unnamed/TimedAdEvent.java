/*
 * Ad record built from an Advertisement, plus a timestamp given by the caller.
 */
package unnamed;

public final class TimedAdEvent extends AdRecord {
    public final long timestamp;

    public TimedAdEvent(Advertisement ad, long timestamp) {
        super(ad);
        this.timestamp = timestamp;
    }
}
