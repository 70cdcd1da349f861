/*
 * Main-thread task posted by FeedModel.notifyListener. It reads the model's listener when it runs,
 * so a listener cleared before then is skipped.
 */
package unnamed;

final class NotifyRunnable implements Runnable
{
    final FeedModel owner;
    final int                 position;

    NotifyRunnable(FeedModel owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public final void run()
    {
        if (owner.listener != null)
        {
            owner.listener.onItemChanged(position);
        }
    }
}
