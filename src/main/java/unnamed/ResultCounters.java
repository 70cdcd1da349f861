package unnamed;

/**
 * Result type required by ListenerTask.
 */
public class ResultCounters
{
   public int count;
   public int total;
   /** 0 when the task succeeded. */
   public int errorCode;
   /** What the task found: for a record load, 1 when the row exists and 0 when it does not. */
   public int status;

    public ResultCounters()
    {
    }
}
