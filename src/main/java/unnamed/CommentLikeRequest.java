package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes or takes back the like of a comment, telling the sender and then the comment backend's
 * subscribers (captured now): onItemChanged when it succeeded, then onItemChangedWithFlags with
 * the outcome. A comment only known locally succeeds without a request.
 */
final class CommentLikeRequest implements LikeCallback {
    private final CommentManager manager = AppServices.getNewsFeeds().getNewsFeed().commentManager;
    private final ArticleOperation operation;
    private final Article comment;
    private final List<ArticleOperationCallback> listeners = new ArrayList<>();
    private boolean up;

    CommentLikeRequest(ArticleOperation operation, Article comment, ArticleOperationCallback sender) {
        this.operation = operation;
        this.comment = comment;
        listeners.add(sender);
        listeners.addAll(manager.getSubscribers());
    }

    final void send(boolean up) {
        this.up = up;
        if (Article.isLocal(comment)) {
            onSuccess(comment);
            onResult(true, comment);
            return;
        }
        manager.likeComment(this, operation, comment, up);
    }

    @Override
    public final void onSuccess(Article article) {
        for (ArticleOperationCallback listener : listeners) {
            listener.onItemChanged(operation, article, up);
        }
    }

    @Override
    public final void onResult(boolean success, Article article) {
        for (ArticleOperationCallback listener : listeners) {
            listener.onItemChangedWithFlags(operation, success, article, up);
        }
    }
}
