/*
 * Handles a feed push poll result: a non-null bundle goes to the push notification service when
 * news notifications are enabled. A PollResultEvent is posted either way.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.opera.android.gcm.PushNotificationService;

public final class PushNotificationCallback implements ResultCallback<Bundle>
{
    private PushNotificationCallback() {}

    public PushNotificationCallback(byte unused)
    {
        this();
    }

    @Override
    public final void onResult(Bundle result)
    {
        // Null gives MEDIUM and any bundle LOW, even when forwarding is switched off.
        Priority priority;
        if (result == null)
            priority = Priority.MEDIUM;
        else
        {
            priority = Priority.LOW;

            if (AppEnvironment.getInstance().isNewsNotificationEnabled())
            {
                Bundle data = AppUtils.copyBundle(result);
                // Tags the data with the news feed origin code before it is queued.
                data.putInt("origin", NotificationOrigin.NEWSFEED.code);

                Context context = AppContext.getContext();
                PushNotificationService.enqueueWork(context, PushNotificationService.newPushIntent(context, data));
            }
        }

        EventBus.post(new PollResultEvent(priority, (byte) 0));
    }
}
