/*
 * Mutable holder for a sender and the pair that PairSender.sendStoredPair reads.
 */
package unnamed;

public final class PairHolder {
    public PairSender sender;
    public NewsUser pair;

}
