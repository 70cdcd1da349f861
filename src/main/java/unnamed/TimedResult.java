/*
 * Immutable record holding a Config item, a boolean flag and a long timestamp.
 */
package unnamed;

public class TimedResult
{
    public final Config item;
    public final boolean flag;
    public final long timestamp;

    public TimedResult(Config item, boolean flag, long timestamp)
    {
        this.item = item;
        this.flag = flag;
        this.timestamp = timestamp;
    }
}
