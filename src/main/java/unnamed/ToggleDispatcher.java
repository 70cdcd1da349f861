/*
 * Runs an on/off toggle on an article and routes the outcome through a ToggleCallback. A local
 * article completes at once, an offline device fails at once, and otherwise the request is queued
 * on the comment service with a failure handler. Listeners are an optional sender plus the
 * service's subscribers at construction.
 */
package unnamed;

public final class ToggleDispatcher
{
    private final CommentManager     service;
    final ArticleOperation           params;
    final ListenerList<ToggleListener> listeners = new ListenerList<ToggleListener>();
    private final Article            article;

    public ToggleDispatcher(ArticleOperation params, Article article, ToggleListener sender)
    {
        this.params = params;
        this.article = article;
        this.service = AppContext.getServiceHub().getNewsServices().commentManager;
        // A null sender is skipped, leaving only the service's subscribers.
        if (sender != null)
        {
            listeners.add(sender);
        }
        // Copied once, so subscribers added later are not notified by this dispatcher.
        for (ToggleListener listener : this.service.getSubscribers())
        {
            listeners.add(listener);
        }
    }

    public final void dispatch(final boolean checked)
    {
        LikeCallback callback = new ToggleCallback(this, checked);
        if (Article.isLocal(article))
        {
            // A local article needs no request: onSuccess and then onResult(true) run
            // synchronously, in that order.
            callback.onSuccess(this.article);
            callback.onResult(true, this.article);
        } else if (!SystemUtil.isNetworkAvailable())
        {
            // Offline, only onResult(false) fires, with an error bar only if checked is true.
            callback.onResult(false, article);
        } else
        {
            // checked goes both to the request and to the callback, so listeners learn which state
            // was asked for.
            service.requestQueue.enqueue(new CommentManager.ToggleRequest(service, callback, params, article, checked),
                    new CommentManager.ToggleFailureHandler(service, callback, article));
        }
    }
}
