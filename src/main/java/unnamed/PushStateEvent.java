/*
 * Immutable event reporting whether a push request succeeded and whether it was the first attempt.
 */
package unnamed;

public class PushStateEvent extends FlagPair
{
    public final boolean firstTime;

    public final boolean succeeded;

    public PushStateEvent(boolean succeeded, boolean firstTime)
    {
        super(succeeded, firstTime);
        this.succeeded = succeeded;
        this.firstTime = firstTime;
    }
}
