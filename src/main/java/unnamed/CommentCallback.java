/*
 * Receives a loaded FeedResponse, or onNotLoggedIn when a comment load cannot run.
 */
package unnamed;

public interface CommentCallback {
	void onNotLoggedIn();

	void onSuccess(FeedResponse feedResponse);
}
