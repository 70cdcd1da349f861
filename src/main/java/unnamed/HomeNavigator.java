package unnamed;

/**
 * Posts an EnterEvent on enter. Exit does nothing.
 */
public final class HomeNavigator extends ContextEventHandler
{
    @Override
    public final void onEnter()
    {
        EventBus2.post(new EnterEvent());
    }

    @Override
    public final void onExit()
    {
    }
}
