package unnamed;

/** What an AdStats entry is about: 0 the ad network of its placement (null when unknown). */
public final class AdStatsInfo extends ValueRecord {
    public AdStatsInfo() {
        super(1);
    }

    public final void setNetwork(AdNetwork network) {
        set(0, network);
    }
}
