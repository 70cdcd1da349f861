package unnamed;

/** An interstitial shown (InterstitialEvent): its kind. */
public final class InterstitialRecord extends ValueRecord {
    public InterstitialRecord() {
        super(1);
    }

    public void set(int value) {
        set(0, value);
    }
}
