/*
 * Handles a loaded notification list: a null list means failure and an empty one means nothing
 * new; otherwise the items are appended to the owner job's poll cache and a show is scheduled.
 * Every outcome is posted to the main thread as a LoadResultEvent.
 */
package unnamed;

import java.util.List;

final class NewsRequestCallback implements ResultCallback<List<PushNotificationBase>> {

    final NewsNotificationRequestJob owner;

    NewsRequestCallback(NewsNotificationRequestJob owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<PushNotificationBase> result) {
        LoadResult loadResult;
        if (result == null) {
            loadResult = LoadResult.FAILED;
        } else if (result.isEmpty()) {
            loadResult = LoadResult.EMPTY;
        } else {
            loadResult = LoadResult.LOADED;
            NewsfeedPollCache newsfeed = this.owner.feed;
            List<PushNotificationBase> items = newsfeed.getPolledItems();
            items.addAll(result);
            newsfeed.savePolledItems(items);
            NewsNotificationJob.scheduleShow();
        }
        EventBus.postToMainThread(new LoadResultEvent(loadResult));
    }
}
