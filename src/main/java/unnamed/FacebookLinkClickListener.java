/*
 * Dialog click handler that acts only on the positive button. It turns on push notifications
 * and/or the notification bar, depending on the two flags. The enabling runs at once when
 * PushNotificationManager reports a login; otherwise it is added to the manager's pendingTasks
 * list. It then posts a navigation to the mobile Facebook page on the main thread and posts a
 * screen event.
 */
package unnamed;

import android.content.DialogInterface;

final class FacebookLinkClickListener
    implements DialogInterface.OnClickListener
{
    final boolean enableNotifications;
    final boolean enableSpeedDial;

    FacebookLinkClickListener(boolean enableNotifications, boolean enableSpeedDial)
    {
        this.enableNotifications = enableNotifications;
        this.enableSpeedDial = enableSpeedDial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismissed for every button; the other buttons do nothing more.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PushNotificationManager notificationManager = AppServices.getPushNotificationManager();

            Runnable runnable = new Runnable()
            {
                @Override public void run()
                {
                    if (enableNotifications) {
                        AppServices.getPushNotificationManager().setEnabled(true);
                    }

                    if (enableSpeedDial) {
                        AppServices.getFacebookNotificationBar().setEnabled(true);
                    }
                }
            };
            if (PushNotificationManager.isLoggedIn()) {
                runnable.run();
            } else {
                notificationManager.pendingTasks.add(runnable);
            }

            NavigationTask task = ShareManager.createTask("https://m.facebook.com/?ref=opera_speed_dial");
            task.navigationSource = NavigationSource.UiLink;
            // setFlag returns the task used from here on, so openMode and build apply to its
            // result.
            NavigationTask flaggedTask = task.setFlag(true);
            flaggedTask.openMode = OpenMode.DEFAULT;
            EventBus.postToMainThread(flaggedTask.build());
            // Posted directly, unlike the navigation, which goes through the main thread.
            EventBus.post(new ScreenEvent());
        }
    }
}
