/*
 * Forwards the stored pair's key and value to PairReceiver; the holder's pair must be set first.
 */
package unnamed;

public final class PairSender {
    public static void sendStoredPair() {
        NewsUser user = AppContext.getPairHolder().pair;
        PairReceiver.receive(user.key, user.value);
    }
}
