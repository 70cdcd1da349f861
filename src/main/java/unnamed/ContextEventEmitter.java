/*
 * Handler that does nothing on enter and posts an ExitEvent to the event bus on exit.
 */
package unnamed;

public final class ContextEventEmitter extends ContextEventHandler
{
    public int count;
    public int limit;
    public boolean active;

    @Override
    public final void onEnter()
    {
    }

    @Override
    public final void onExit()
    {
        EventBus.post(new ExitEvent());
    }
}
