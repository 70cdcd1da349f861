/*
 * Passes work intents to JobScheduler as work items on one prebuilt job for the given component
 * and id. The job has an override deadline of 0, so it runs without waiting on other constraints.
 * Each enqueueWork call adds one JobWorkItem.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class JobSchedulerEnqueuer extends ServiceJobEnqueuer {

    private final JobInfo jobInfo;
    private final JobScheduler jobScheduler;

    JobSchedulerEnqueuer(final Context context, final ComponentName componentName, final int jobId) {
        super(componentName);
        ensureJobId(jobId);
        jobInfo = new JobInfo.Builder(jobId, this.componentName).setOverrideDeadline(0).build();
        jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    final void enqueueWork(final Intent work) {
        jobScheduler.enqueue(jobInfo, new JobWorkItem(work));
    }

}
