package unnamed;

/**
 * Reports a like or delete request on a comment to its LikeCallback: onSuccess then
 * onResult(true) when the server accepted it, onResult(false) when it failed.
 */
final class CommentActionListener extends RequestListener {
    private final LikeCallback callback;
    private final Article article;

    CommentActionListener(LikeCallback callback, Article article) {
        this.callback = callback;
        this.article = article;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String body) {
        callback.onSuccess(article);
        callback.onResult(true, article);
    }

    @Override
    public final void onHttpFailed(boolean retry, String message) {
        callback.onResult(false, article);
    }
}
