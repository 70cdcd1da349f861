/*
 * AdInfo copied from an AdEvent that keeps the event itself and a boolean flag.
 */
package unnamed;

public final class FlaggedAdInfo extends AdInfo {
    public final AdEvent info;
    public final boolean flag;

    public FlaggedAdInfo(AdEvent info, boolean flag) {
        super(info);
        this.info = info;
        this.flag = flag;
    }
}
