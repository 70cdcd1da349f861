/*
 * Runnable that PushContentManager schedules to start a content fetch; it also serves as the fetch
 * callback. run calls SyncColorLutCache.enable except on a first attempt, refreshes display info,
 * and calls maybeUpdate with itself, so the request goes out regardless of the stored update time.
 * onResult stores success as 4, sets the shared state, clears pushRequest so that another can
 * start, and posts a PushStateEvent. After a first-ever success it also starts an
 * ExtraPushRequest.
 */
package unnamed;

final class PushRequest
implements PushContentCallback, Runnable
{
    private PersistentValue request;

    @Override
    public final void onResult(boolean success)
    {
        boolean firstTime = false;

        if (AppEnvironment.getSettingsManager().getInt("push_content_succeeded") == 0)
            firstTime = true;
        if (success)
        {
            AppEnvironment.getSettingsManager().putInt("push_content_succeeded", 4);
            PushContentManager.state = PushState.SUCCEEDED;
        }
        else
            PushContentManager.state = PushState.FAILED;
        PushContentManager.pushRequest = null;
        EventBus.post(new PushStateEvent(success, firstTime));
        if (success)
        {
            MainThreadScheduler.setFlags(128);
            if (firstTime)
            {
                SyncColorLutCache.enable();
                PushContentManager.maybeUpdate(new ExtraPushRequest());
            }
        }
    }

    @Override
    public final void run()
    {
        boolean firstTime = true;

        if (AppEnvironment.getSettingsManager().getInt("push_content_succeeded") != 0)
            firstTime = false;
        if (!firstTime)
            SyncColorLutCache.enable();
        request = PersistentValue.of("pushrequest");
        DisplayInfo displayInfo = AppContext.getDisplayInfo();
        displayInfo.setDensity(displayInfo.density);
        displayInfo.update();
        PushContentManager.maybeUpdate(this);
    }
}
