/*
 * AdInfo copied from an AdEvent that also keeps that event and a boolean flag.
 */
package unnamed;

public final class ExpiringAdInfo extends AdInfo {
    public final AdEvent info;
    public final boolean flag;

    public ExpiringAdInfo(AdEvent info, boolean flag) {
        super(info);
        this.info = info;
        this.flag = flag;
    }
}
