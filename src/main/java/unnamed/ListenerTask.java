/*
 * Task that forwards its outcome to an optional listener; both callbacks do nothing when the
 * listener is null.
 */
package unnamed;

public abstract class ListenerTask<TResult extends ResultCounters> extends DbTask
{
   private final DbTaskListener<TResult> listener;

   public  ListenerTask(DbTaskListener<TResult> listener)
    {
        this.listener = listener;
    }

    @Override
    protected final void onSuccess(Object result)
    {
        // execute must return a ResultCounters or null, or this cast throws.
        ResultCounters resultCounter = (ResultCounters) result;
        if (this.listener != null)
        {
           this.listener.onSuccess((TResult)resultCounter);
        }
    }

    @Override
    protected final void onFailure()
    {
        if (this.listener != null)
        {
            this.listener.onFailure();
        }
    }
}
