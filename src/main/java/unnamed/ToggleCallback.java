/*
 * Tells the dispatcher's listeners how a toggle on an article turned out, together with the
 * requested enabled state. An error bar appears only when turning the toggle on fails.
 */
package unnamed;

final class ToggleCallback implements LikeCallback
{
    final ToggleDispatcher owner;
    final boolean          enabled;

    ToggleCallback(ToggleDispatcher owner, boolean enabled)
    {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void onSuccess(Article article)
    {
        for (ToggleListener listener : owner.listeners)
        {
            listener.onToggle(owner.params, article, enabled);
        }
    }

    @Override
    public final void onResult(boolean success, Article article)
    {
        // A failed attempt to turn the toggle off shows nothing, but listeners still get the
        // result.
        if (enabled && !success) {
            MessageBar.create(AppContext.getUiContext(), R.string.opinion_submit_error, 2500).show(false);
        }
        for (ToggleListener listener : owner.listeners)
        {
            listener.onToggleResult(owner.params, success, article, enabled);
        }
    }
}
