package unnamed;

/**
 * Pairs a result listener with a long timestamp supplied by the caller.
 */
final class ListenerEntry
{
    public final ResultListener listener;
    public final long timestamp;
    
    ListenerEntry(ResultListener paramResultListener, long paramLong)
    {
        this.listener = paramResultListener;
        this.timestamp = paramLong;
    }
}
