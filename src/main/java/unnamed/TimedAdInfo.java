/*
 * AdInfo copied from an AdEvent plus its load timestamp.
 */
package unnamed;

public final class TimedAdInfo extends AdInfo {
    public final long loadTimestamp;

    public TimedAdInfo(AdEvent info, long loadTimestamp) {
        super(info);
        this.loadTimestamp = loadTimestamp;
    }
}
