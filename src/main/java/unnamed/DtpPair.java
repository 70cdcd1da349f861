package unnamed;

/**
 * Asks the main activity to bring the second tab of a pair to the front (the first is the tab it
 * came from).
 */
public final class DtpPair {
    public final Tab first;
    public final Tab second;

    public DtpPair(Tab first, Tab second) {
        this.first = first;
        this.second = second;
    }
}
