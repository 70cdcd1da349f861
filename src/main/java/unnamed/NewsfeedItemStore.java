/*
 * Stores polled feed notifications in a newsfeed_polled file under the files directory, capped at
 * 20. saveItems trims entries from the front, posting a REMOVED event for each, then writes;
 * loadItems reads the file back.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class NewsfeedItemStore extends NotificationStore
{
    /**
     * Built on the first get, so the file object exists only once used.
     */
    private LazyValue<NotificationFile> store =
            new LazyValue<NotificationFile>()
    {
        @Override
        protected final NotificationFile create()
        {
            return new NotificationFile(FileStoreBase.filesDirPath + "newsfeed_polled", 20);
        }
    };

    public NewsfeedItemStore(Context context, PushNotificationFactory factory)
    {
        super(context, factory);
    }

    public final void saveItems(List<PushNotificationBase> items)
    {
        // Keep at most 20 items, reporting each dropped one
        while (items.size() > 20)
        {
            // The caller's list is trimmed in place.
            PushNotificationBase notification = items.remove(0);

            PushEventBuilder r =
                    new PushEventBuilder(
                                    PushEventType.REMOVED,
                                    notification);

            EventBus.post(r.setFilter(
                    PushEventReason.LIMIT_EXCEEDED).setNotify(false).params);
        }

        store.get().write(items);
    }

    public final List<PushNotificationBase> loadItems()
    {
        return store.get().read(context, config);
    }

    public final boolean hasItems()
    {
        return !loadItems().isEmpty();
    }
}
