package unnamed;

/**
 * Ad event that keeps the source AdItem and a reported flag next to the fields derived from the
 * item.
 */
public final class FlaggedAdEventA extends AdEvent {
    public final AdItem context;
    public final boolean reported;

    public FlaggedAdEventA(AdItem ad, boolean reported) {
        super(ad);
        this.context = ad;
        this.reported = reported;
    }
}
