/*
 * Two callbacks with an Article: onSuccess, and onResult with a success flag.
 */
package unnamed;

public interface LikeCallback {
	void onSuccess(Article article);

	void onResult(boolean success, Article article);
}
