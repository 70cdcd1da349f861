/*
 * Disk cache whose data is a PushNotificationQueue; getInstance returns its shared instance.
 * readFromBytes merges one incoming notification into the current queue, and readFromStream
 * rebuilds a queue from saved records. write saves every notification not yet seen, each as five
 * strings followed by its expiry split into two ints. notifyChanged responds to changes by setting
 * a scheduler flag.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PushedNotificationsStore extends BaseDiskCache
{

    private PushedNotificationsStore()
    {
        super(type, CacheCategory.GENERAL, "pushedNotifications", 0);
    }

    /**
     * Three days, or 259,200,000 ms: the postponement that a first negative button press in
     * PushNotificationQueue gives.
     */
    static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(3);

    private static final CacheType type;
    private static final CacheFactory factory;

    static {
        type = CacheType.CLIENT_UPDATE;

        // Passed to BaseDiskCache.obtain in getInstance to build the instance for this cache type.
        factory = new CacheFactory() {

            @Override
            public final BaseDiskCache<?> create()
            {
                return new PushedNotificationsStore();
            }
        };
    }

    @Override
    protected final void notifyChanged(Object obj) {
        MainThreadScheduler.setFlags(65536);
    }

    @Override
    protected final Object createEmpty() {
        return new PushNotificationQueue(Collections.<PushNotification>emptyList());
    }

    /**
     * Parses one notification from the bytes, with expiry left at -1. It returns a new queue with
     * an empty seen list: the current entries minus any that share the new title, then the new one
     * last. Example: [A, B] plus an incoming B' titled like B gives [A, B'].
     */
    @Override
    protected final Object readFromBytes(byte abyte0[]) throws IOException {
        PushNotification notification = new PushNotification(new ByteArrayInputStream(abyte0));
        PushNotificationQueue notificationQueue = (PushNotificationQueue) getData();
        ArrayList arraylist = new ArrayList(notificationQueue.notifications.size());
        for(PushNotification somePushNotification: notificationQueue.notifications)
        {
            if(!somePushNotification.title.equals(notification.title))
            {
                arraylist.add(somePushNotification);
            }
        }

        arraylist.add(notification);
        return new PushNotificationQueue(arraylist);
    }

    /**
     * Reads count records in the layout that write produces; a count of zero or less gives an
     * empty queue.
     */
    @Override
    protected final Object readFromStream(InputStream inputstream, int i, int count) throws IOException {
        PushNotificationQueue pushNotificationQueue;
        if(count <= 0)
        {
            pushNotificationQueue = new PushNotificationQueue(Collections.<PushNotification>emptyList());
        } else
        {
            ArrayList arraylist = new ArrayList(count);
            for(int k = 0; k < count; k++)
            {
                PushNotification notification = new PushNotification(inputstream);
                // The expiry is rebuilt from a high and a low int, and the mask stops the low
                // int's sign from spilling into the high half. Example: -1 is written as -1 and
                // -1, and (-1L << 32) + 0xffffffffL gives -1 again.
                notification.expiryTime = ((long)AppUtils.readInt(inputstream) << 32) + (AppUtils.readInt(inputstream) & 0xffffffffL);
                arraylist.add(notification);
            }

            pushNotificationQueue = new PushNotificationQueue(arraylist);
        }
        return pushNotificationQueue;
    }

    @Override
    protected final void write(OutputStream outputstream, byte abyte0[]) throws IOException {
        outputstream.write(0);
        AppUtils.writeInt(outputstream, version);
        PushNotificationQueue pushNotificationQueue = (PushNotificationQueue)getData();
        List<PushNotification> allNotifications = pushNotificationQueue.notifications;
        List<PushNotification> seenNotifications;
        // Copying under the lock lets dialog button handlers add to the seen list while this runs.
        synchronized(pushNotificationQueue.seenNotifications)
        {
            seenNotifications = new ArrayList(pushNotificationQueue.seenNotifications);
        }

        // The count excludes seen entries, so it matches the records written only while each seen
        // entry also appears once in the list.
        int j = allNotifications.size();
        // Skip over previously displayed notifications.
        AppUtils.writeInt(outputstream, j - seenNotifications.size());
        for(int k = 0; k < j; k++)
        {
            PushNotification pushnotification = allNotifications.get(k);
            // Seen notifications are not written, so they are gone after the next read from disk.
            if(!seenNotifications.contains(pushnotification))
            {
                // Write each notification.
                AppUtils.writeString(outputstream, pushnotification.title);
                AppUtils.writeString(outputstream, pushnotification.message);
                AppUtils.writeString(outputstream, pushnotification.positiveButton);
                AppUtils.writeString(outputstream, pushnotification.negativeButton);
                AppUtils.writeString(outputstream, pushnotification.action);
                // Expiry is stored as high then low 32 bits, the inverse of readFromStream.
                long l = pushnotification.expiryTime;
                AppUtils.writeInt(outputstream, (int)(l >>> 32));
                AppUtils.writeInt(outputstream, (int)l);
            }
        }

    }

    public static PushedNotificationsStore getInstance()
    {
        return (PushedNotificationsStore)BaseDiskCache.obtain(type, factory);
    }

}
