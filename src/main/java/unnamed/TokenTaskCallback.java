/*
 * Receives a TokenTask outcome: the token on success, otherwise an exception.
 */
package unnamed;

public interface TokenTaskCallback {
	void onTokenError(Exception exception);

	void onTokenReceived(String str);
}
