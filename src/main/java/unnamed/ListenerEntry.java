/*
 * Pairs a ResultListener with a long timestamp supplied by the caller.
 */
package unnamed;

final class ListenerEntry
{
    public final ResultListener listener;
    public final long timestamp;
    
    ListenerEntry(ResultListener resultListener, long time)
    {
        this.listener = resultListener;
        this.timestamp = time;
    }
}
