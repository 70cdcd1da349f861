/*
 * Close event that carries no state; the byte argument is ignored.
 */
package unnamed;

public class LoadingStartedEvent extends CloseEvent
{
    private LoadingStartedEvent()
    {
    }

    LoadingStartedEvent(byte b)
    {
        this();
    }
}
