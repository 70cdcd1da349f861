package unnamed;

/**
 * Ad event that keeps the source Advertisement and a reported flag next to the fields derived from the
 * item.
 */
public final class FlaggedAdEventB extends AdRecord {
    public final Advertisement context;
    public final boolean reported;

    public FlaggedAdEventB(Advertisement ad, boolean reported) {
        super(ad);
        this.context = ad;
        this.reported = reported;
    }
}
