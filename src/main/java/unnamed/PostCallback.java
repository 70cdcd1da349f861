/*
 * Receives a post's result, an immediate pending entry via onPostCreated, or a failure.
 */
package unnamed;

public interface PostCallback {
	void onPostSuccess(BaseResult<CommentData> commentData, UserInfo replyTo);

	void onPostCreated(String id, UserInfo replyTo);

	void onFailure();
}
