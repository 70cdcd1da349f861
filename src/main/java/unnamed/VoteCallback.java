package unnamed;

/**
 * Passes a deletion outcome to the voter's observers, each time with the removed-item count from
 * the list.
 */
final class VoteCallback implements CommentCallback {
    final CommentVoter owner;
    final int position;

    VoteCallback(CommentVoter commentVoter, int itemPosition) {
        owner = commentVoter;
        position = itemPosition;
    }

    @Override
    public final void onSuccess(CommentChangeType commentChangeType) {
        CommentVoter voter = owner;
        ArticleOperation op = owner.source;
        int itemPosition = position;
        for (OperationObserver listener : voter.listeners) {
            listener.onItemInserted(op, commentChangeType, itemPosition);
        }
    }

    @Override
    public final void onComplete(boolean success, CommentChangeType commentChangeType) {
        // On failure a toast is shown, and observers are still told, with the success flag.
        if (!success) {
            ToastMessage.make(AppServices.getAppContext(), 2131362048,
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
