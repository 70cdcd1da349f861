/*
 * Event-bus subscriber that turns app events into StatusBarDimmer state. Each handler changes a
 * static field on StatusBarDimmer when needed, then calls updateStatusBar with 0 for an immediate
 * change or with a length for an animation. Both this class and the update read statusBarWindow,
 * so that window must be set before events arrive.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class DimmerEventListener
{

    private DimmerEventListener()
    {
    }

    DimmerEventListener(byte unused)
    {
        this();
    }

    @Subscribe
    public final void onDarkModeChanged(CountEvent darkModeChangedEvent)
    {
        // Any non-zero mode counts as dark; the change animates over the length given by the
        // integer resource.
        StatusBarDimmer.darkModeActive = darkModeChangedEvent.mode != 0;
        StatusBarDimmer.updateStatusBar(StatusBarDimmer.statusBarWindow.getContext().getResources().getInteger(R.integer.status_bar_color_duration));
    }

    @Subscribe
    public final void onSettingsChanged(ThemeEvent event)
    {
        StatusBarDimmer.updateStatusBar(0);
    }

    @Subscribe
    public final void onNightModeChanged(FlagHolder4 flagHolder)
    {
        // The bar is refreshed only when the value changes, so repeated events with the same value
        // do nothing.
        if (StatusBarDimmer.nightModeEnabled != flagHolder.flag)
        {
            StatusBarDimmer.nightModeEnabled = flagHolder.flag;
            StatusBarDimmer.updateStatusBar(0);
        }
    }

    @Subscribe
    public final void onLayoutChanged(SettingChangedEvent event)
    {
        // Any other key is ignored.
        if (event.key.equals("app_layout"))
            StatusBarDimmer.updateStatusBar(0);
    }

    @Subscribe
    public final void onDimmerVisibility(VideoDetailVisibilityEvent event)
    {
        // One payload is tracked at a time: a visible event claims the slot only when it is empty,
        // and a hidden event clears it only for the same object. Any other event changes nothing
        // and skips the refresh. Example: visible A, then visible B, keeps A; a hidden event for B
        // is then ignored.
        boolean shouldUpdate = ((event.visible) && (StatusBarDimmer.dimmerRef == null));
        if (shouldUpdate)
            StatusBarDimmer.dimmerRef = new WeakReference<>(event.payload);
        else
        {
            shouldUpdate = ((!event.visible) && (StatusBarDimmer.dimmerRef != null) && (StatusBarDimmer.dimmerRef.get() == event.payload));
            if (shouldUpdate)
                StatusBarDimmer.dimmerRef = null;
        }

        if (shouldUpdate)
            StatusBarDimmer.updateStatusBar(0);
    }

    @Subscribe
    public final void onDimStart(DimStartEvent event)
    {
        StatusBarDimmer.dimmingActive = true;
        // Dimming starts and stops over the duration carried by the event.
        StatusBarDimmer.updateStatusBar(event.duration);
    }

    @Subscribe
    public final void onDimStop(DimStopEvent event)
    {
        StatusBarDimmer.dimmingActive = false;
        StatusBarDimmer.updateStatusBar(event.duration);
    }
}
