/*
 * Handles a feed notification poll result: it stores any new notifications and posts a
 * PollResultEvent whose priority reflects the outcome.
 */
package unnamed;

import com.opera.android.news.newsfeed.internal.NewsFeedNotificationPollService;

import java.util.List;

public final class NotificationPollCallback implements ResultCallback<List<PushNotificationBase>>
{
    final NewsFeedNotificationPollService service;

    private NotificationPollCallback(NewsFeedNotificationPollService service)
    {
        this.service = service;
    }

    public NotificationPollCallback(NewsFeedNotificationPollService service, byte unused)
    {
        this(service);
    }

    @Override
    public final void onResult(List<PushNotificationBase> result)
    {
        // A null result gives MEDIUM, an empty list HIGH, and new items LOW.
        Priority priority;
        if (result == null)
            priority = Priority.MEDIUM;
        else if (result.isEmpty())
            priority = Priority.HIGH;
        else
        {
            priority = Priority.LOW;

            NewsfeedItemStore store = NewsFeedNotificationPollService.getItemStore(service);
            List<PushNotificationBase> list = store.loadItems();
            // New items go after the stored ones, so when the total is over 20, saveItems drops
            // stored items from the front first.
            list.addAll(result);
            store.saveItems(list);
        }
        EventBus.post(new PollResultEvent(priority, (byte) 0));
    }
}
