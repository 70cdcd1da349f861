/*
 * Immutable holder for one Runnable callback, which is null when built with no argument.
 */
package unnamed;

public class RunnableHolder
{
    public final Runnable callback;

    public RunnableHolder()
    {
        this(null);
    }

    public RunnableHolder(Runnable runnable)
    {
        callback = runnable;
    }
}
