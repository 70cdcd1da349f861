/*
 * Tells the dispatcher's listeners how an action on an article turned out, passing each one the
 * dispatcher's params and the position given at construction. A failed result shows an error
 * message bar before the listeners hear of it.
 */
package unnamed;

final class ActionCallback2 implements LikeCallback
{

    final ActionDispatcher owner;
    final int                 position;

    ActionCallback2(ActionDispatcher owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onSuccess(final Article article)
    {
        // onSuccess goes only to the dispatcher's listeners and shows nothing, even when called
        // synchronously for a local article.
        for (ActionListener listener : owner.listeners)
        {
            listener.onAction(owner.params, article, position);
        }
    }

    @Override
    public final void onResult(boolean success, Article article)
    {
        // Only failure shows the bar. Listeners are notified in both cases.
        if (!success) 
        {
            MessageBar.create(AppContext.getUiContext(), R.string.error, 2500).show(false);
        }
        for (ActionListener listener : owner.listeners)
        {
            listener.onActionResult(owner.params, success, article, position);
        }
    }
}
