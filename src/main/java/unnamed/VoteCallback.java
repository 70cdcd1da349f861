/*
 * Relays a comment deletion's outcome to each listener of its CommentVoter, passing the position
 * given to vote. onSuccess becomes onItemInserted, and onResult becomes onItemInsertedWithFlag
 * after a toast when the deletion failed. For a local comment CommentVoter calls onSuccess and
 * then onResult with true.
 */
package unnamed;

final class VoteCallback implements LikeCallback {
    final CommentVoter owner;
    final int position;

    VoteCallback(CommentVoter commentVoter, int itemPosition) {
        owner = commentVoter;
        position = itemPosition;
    }

    @Override
    public final void onSuccess(Article commentChangeType) {
        CommentVoter voter = owner;
        ArticleOperation op = owner.source;
        int itemPosition = position;
        for (OperationObserver listener : voter.listeners) {
            listener.onItemInserted(op, commentChangeType, itemPosition);
        }
    }

    @Override
    public final void onResult(boolean success, Article commentChangeType) {
        if (!success) {
            ToastMessage.make(AppServices.getAppContext(), R.string.comment_delete_failed,
                    2500).show(false);
        }
        CommentVoter voter = owner;
        ArticleOperation op = owner.source;
        int itemPosition = position;
        for (OperationObserver listener : voter.listeners) {
            listener.onItemInsertedWithFlag(op, success, commentChangeType,
                    itemPosition);
        }
    }
}
