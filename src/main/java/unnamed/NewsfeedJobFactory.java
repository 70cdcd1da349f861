/*
 * Maps background job ids to job instances for the newsfeed notification and push-sync work. Both
 * notification-request ids and the schedule id use one poll cache built on first use. The request
 * job also shares a push scheduler created once per factory. Unknown ids give null, and
 * constructing the factory schedules the periodic request job when that job reports itself
 * eligible.
 */
package unnamed;

import android.content.Context;

public final class NewsfeedJobFactory implements TaskFactory {

    private NewsfeedPollCache pollCache;
    private PushNotificationLoader scheduler;

    @Override
    public final BackgroundJob createJob(String id) {
        switch (id) {
            case "newsfeed_notifications_request_periodic":
            case "newsfeed_notifications_request_single":
                NewsfeedPollCache pollCache = getPollCache();
                // Created lazily once and reused by later request jobs.
                if (scheduler == null) {
                    scheduler = NewsPushManager.create();
                }
                return new NewsNotificationRequestJob(pollCache, scheduler);
            case "newsfeed_notifications_schedule":
                pollCache = getPollCache();
                return new NewsNotificationJob(pollCache);
            case "newsfeed_push_job":
                return new NewsPushSyncJob();
            default:
                return null;
        }
    }

    public NewsfeedJobFactory() {
        if (NewsNotificationRequestJob.isEligible()) {
            NewsNotificationRequestJob.schedulePeriodic();
        }
    }

    private NewsfeedPollCache getPollCache() {
        if (pollCache == null) {
            Context context = AppServices.getAppContext();
            pollCache = new NewsfeedPollCache(context, new PushNotificationFactory(context));
        }
        return pollCache;
    }

}
