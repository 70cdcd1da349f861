/*
 * Immutable key and value strings, read by PairSender and passed to PairReceiver.receive.
 */
package unnamed;

public final class NewsUser {
    public final String key;
    public final String value;

    public NewsUser(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
