/*
 * Deletes one comment through the news feed's comment manager and reports the outcome, with the
 * position given to vote, to the manager's subscribers through VoteCallback. A comment that exists
 * only locally gets both callbacks at once without a request.
 */
package unnamed;

public final class CommentVoter {

    private final Article comment;
    /**
     * Subscribers copied at construction; observers added later get no events from this voter.
     */
    final ListenerList<OperationObserver> listeners =
            new ListenerList<>();
    final ArticleOperation source;
    private final CommentManager repository =
            AppServices.getNewsFeeds().getNewsFeed().commentManager;

    public CommentVoter(ArticleOperation articleOperation, Article commentChangeType) {
        source = articleOperation;
        comment = commentChangeType;

        for (OperationObserver observer : repository.getSubscribers()) {
            listeners.add(observer);
        }
    }

    public final void vote(int itemPosition) {
        LikeCallback callback = new VoteCallback(this, itemPosition);
        // A comment that only exists locally is finished right away.
        if (Article.isLocal(comment)) {
            callback.onSuccess(comment);
            callback.onResult(true, comment);
            return;
        }

        repository.deleteComment(callback, source, comment);
    }

}
