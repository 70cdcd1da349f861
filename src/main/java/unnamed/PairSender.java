package unnamed;

public final class PairSender {
    /**
     * Throws NullPointerException if the holder's pair has not been set.
     */
    public static void sendStoredPair() {
        NewsUser stringPair4 = AppContext.getPairHolder().pair;
        PairReceiver.receive(stringPair4.key, stringPair4.value);
    }
}
