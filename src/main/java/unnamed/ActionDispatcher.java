/*
 * Runs one action on an article and routes the outcome through an ActionCallback2. A local article
 * completes at once, an offline device fails at once, and otherwise the request is queued on the
 * comment service with a failure handler. The listener list is taken from the service's
 * subscribers when the dispatcher is built.
 */
package unnamed;

public final class ActionDispatcher
{
    private final CommentManager    service;

    final ArticleOperation          params;
    final ListenerList<ActionListener> listeners     = new ListenerList<ActionListener>();
    private final Article           article;

    public ActionDispatcher(ArticleOperation params, Article article)
    {
        this.params = params;
        this.article = article;
        this.service = AppContext.getServiceHub().getNewsServices().commentManager;
        // Subscribers are copied once, so one registered after construction is not notified by
        // this dispatcher.
        for (ActionListener subscriber : this.service.getSubscribers())
        {
            listeners.add(subscriber);
        }
    }

    public final void dispatch(final int type)
    {
        // The type value reaches listeners as the callback's position, unchanged.
        LikeCallback callback = new ActionCallback2(this, type);
        if (Article.isLocal(this.article))
        {
            // A local article needs no request: onSuccess and then onResult(true) run
            // synchronously, in that order.
            callback.onSuccess(this.article);
            callback.onResult(true, this.article);
        } else if (!SystemUtil.isNetworkAvailable())
        {
            // Offline, only onResult(false) fires. Listeners never see onSuccess, and the callback
            // shows its error bar.
            callback.onResult(false, this.article);
        } else
        {
            service.requestQueue.enqueue(new CommentManager.ActionRequest(service, callback, this.params, this.article),
                    new CommentManager.ActionFailureHandler(service, callback, this.article));
        }
    }
}
