/*
 * Event-bus subscriber for a ToggleSettingFragment: each StateChangedEvent calls that fragment's
 * refreshState.
 */
package unnamed;

final class StateRefreshListener
{
    final ToggleSettingFragment fragment;

    StateRefreshListener(ToggleSettingFragment fragment)
    {
        this.fragment = fragment;
    }

    @OnEvent
    public final void onEvent(StateChangedEvent event)
    {
        this.fragment.refreshState();
    }
}
