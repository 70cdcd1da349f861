/*
 * Periodic job that hands pending push notifications to the notification service. Both static
 * helpers run on the shared job executor instead of the caller's thread, and they check for an
 * existing job with the tag before acting. Scheduling is therefore skipped while a job is already
 * queued, and cancelling does nothing if none is.
 */
package unnamed;

import com.opera.android.gcm.PushNotificationService;

import java.util.concurrent.TimeUnit;

public class PendingNotificationJob extends GuardedJob
{

    PendingNotificationJob()
    {
    }

    @Override
    protected final JobResult doWork(JobParams jobparams)
    {
        // Always reports success once the intent is queued; the job itself does no further
        // processing.
        PushNotificationService.enqueueWork(getContext(), PushNotificationService.processPendingIntent(getContext()));
        return JobResult.SUCCESS;
    }
    
    public static void schedulePendingJob()
    {
       AppServices.getJobExecutor().execute(new Runnable()
        {

            public final void run()
            {
            	if(!hasMatches("pending_notification_job"))
                {
                    // Window of 30 to 60 minutes, taken from the static fields below.
                    new JobRequestBuilder("pending_notification_job").setExecutionWindow(PendingNotificationJob.periodMillis, PendingNotificationJob.flexMillis).build().schedule();
                }
            }

        }
);
    }

    public static void cancelPendingJob()
    {
    	AppServices.getJobExecutor().execute(new Runnable()
    	{

            public final void run()
            {
                if(hasMatches("pending_notification_job"))
                    DatabaseManager.getInstance().cancelAllForTag("pending_notification_job");
            }

        }
);
    }

    private static final long periodMillis;
    private static final long flexMillis;
    /**
     * Both values are fixed at class load: 30 minutes is 1,800,000 ms and 60 minutes is 3,600,000
     * ms.
     */
    static 
    {
       periodMillis = TimeUnit.MINUTES.toMillis(30L);
       flexMillis = TimeUnit.MINUTES.toMillis(60L);
    }
}
