/*
 * Token change callback; previousToken is null when no earlier token is held.
 */
package unnamed;

public interface TokenListener {
    void onTokenChanged(String token, String previousToken);
}
