package unnamed;

/** An interstitial was shown: its kind. */
public final class InterstitialEvent {
    public final int kind;

    public InterstitialEvent(int kind) {
        this.kind = kind;
    }
}
