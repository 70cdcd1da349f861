/*
 * Event carrying the priority chosen for a poll result, posted on the EventBus.
 */
package unnamed;

public class PollResultEvent
{
    public final Priority result;

    private PollResultEvent(Priority result)
    {
        this.result = result;
    }

    PollResultEvent(Priority result, byte unused)
    {
        this(result);
    }
}
