/*
 * Posts an EnterEvent on enter and does nothing on exit.
 */
package unnamed;

public final class HomeNavigator extends ContextEventHandler
{
    @Override
    public final void onEnter()
    {
        EventBus.post(new EnterEvent());
    }

    @Override
    public final void onExit()
    {
    }
}
