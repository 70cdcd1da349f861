package unnamed;

/**
 * Result type required by ListenerTask.
 */
public class ResultCounters
{
   public int count;
   public int total;

    public ResultCounters()
    {
    }
}
