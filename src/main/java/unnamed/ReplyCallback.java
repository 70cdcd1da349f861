/*
 * Receives a ContentPage of message details, or a failure signal.
 */
package unnamed;

public interface ReplyCallback {
	void onSuccess(ContentPage contentPage);

	void onFailure();
}
