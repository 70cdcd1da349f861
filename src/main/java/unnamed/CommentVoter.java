package unnamed;

/**
 * Deletes one comment and reports the result to the comment system's observers. Each observer gets
 * the item count passed to vote.
 */
public final class CommentVoter {

    private final CommentChangeType comment;
    final ListenerList<OperationObserver> listeners =
            new ListenerList<>();
    final ArticleOperation source;
    private final CommentSystem repository =
            AppServices.getNewsFacade().getClient().commentSystem;

    public CommentVoter(ArticleOperation articleOperation, CommentChangeType commentChangeType) {
        source = articleOperation;
        comment = commentChangeType;

        // Observers are copied now; ones registered later are not told about this deletion.
        for (OperationObserver observer : repository.getObservers()) {
            listeners.add(observer);
        }
    }

    public final void vote(int itemPosition) {
        CommentCallback callback = new VoteCallback(this, itemPosition);
        // A comment that only exists locally is finished right away.
        if (CommentChangeType.isLocal(comment)) {
            callback.onSuccess(comment);
            callback.onComplete(true, comment);
            return;
        }

        repository.deleteComment(callback, source, comment);
    }

}
