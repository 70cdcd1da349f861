/*
 * Holds the pushed notifications and shows the newest eligible one as a dialog that cannot be
 * cancelled. Notifications the user is done with go into seenNotifications, which
 * PushedNotificationsStore's write leaves out, so they are dropped on the next save. Each access
 * to that list is locked, because write copies it under the same lock. A notification with no
 * expiry can be postponed with the negative button, which sets its expiry three days ahead.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushNotificationQueue
{
    final List<PushNotification> seenNotifications = new ArrayList<PushNotification>();
    /**
     * Read-only view of the list passed in; the store's readFromBytes appends new entries last.
     */
    final List<PushNotification> notifications;

    PushNotificationQueue(List<PushNotification> list)
    {
        notifications = Collections.unmodifiableList(list);
    }

    public final boolean showNextNotification(Activity activity)
    {
        long now = System.currentTimeMillis();
        // Walks from the last entry down, so the most recently added notification is offered
        // first.
        for(int i = notifications.size(); i-- != 0;)
        {
            PushNotification notification = notifications.get(i);
            synchronized(seenNotifications)
            {
                if(seenNotifications.contains(notification))
                    continue;
            }
            // Eligible when no expiry is set yet (-1) or its expiry has already passed; a
            // postponed notification waits until then.
            if(notification.expiryTime == -1L || notification.expiryTime < now)
            {
                final PushNotification pending = notification;
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        boolean noExpiry = pending.expiryTime == -1L?true:false;
                        int state;

                        dialog.dismiss();
                        switch (which)
                        {
                            // Any other button value only dismisses the dialog and posts no event.
                            default:
                                return;

                            // Negative button: the first press postpones by RETENTION_MILLIS; a
                            // press after the postponed time has passed marks the notification
                            // seen and updates the store.
                            case -2:
                                if(noExpiry)
                                {
                                    pending.expiryTime = System.currentTimeMillis()
                                            + PushedNotificationsStore.RETENTION_MILLIS;
                                }
                                else
                                {
                                    synchronized(seenNotifications)
                                    {
                                        seenNotifications.add(pending);
                                    }
                                    PushedNotificationsStore.getInstance().update(null);
                                }
                                // State 1 reports a notification that had no expiry, and 2 one
                                // that was shown again after postponement.
                                EventBus.post(new PushDialogEvent(DialogInterface.BUTTON_NEGATIVE
                                        ,noExpiry?1:2, (byte) 0));
                                break;

                            // Positive button: the action string is posted, then the notification
                            // is marked seen and the store updated, whatever its expiry.
                            case -1:
                            {
                                EventBus.post(new StringHolder(pending.action));
                                synchronized(seenNotifications)
                                {
                                    seenNotifications.add(pending);
                                }
                                state = noExpiry?1:2;
                                PushedNotificationsStore.getInstance().update(null);
                                EventBus.post(new PushDialogEvent(DialogInterface.BUTTON_POSITIVE
                                        , state, (byte) 0));
                            }
                            break;
                        }
                    }
                };
                OperaDialog dialog = new OperaDialog(activity);
                dialog.setTitle(notification.title);
                dialog.setMessage(notification.message);
                dialog.setPositiveButton(notification.positiveButton, listener);
                dialog.setNegativeButton(notification.negativeButton, listener);
                // Neither outside touches nor back close the dialog, so it ends through its
                // buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.showWhenReady();
                // At most one dialog is shown per call.
                return true;
            }
        }

        // No unseen notification is eligible at this time.
        return false;
    }

}
