/*
 * Adapts a JobWorkItem to IntentSource: getIntent returns the work item's intent, and reset
 * completes that work on the job under the service lock, but only while job params are still
 * present.
 */
package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

final class JobWorkItemWrapper implements IntentSource {
    final JobWorkItem workItem;
    final JobServiceEngineImpl jobService;

    JobWorkItemWrapper(JobServiceEngineImpl _service, JobWorkItem _item) {
        jobService = _service;
        workItem = _item;
    }

    @Override
    public Intent getIntent() {
        return workItem.getIntent();
    }

    @Override
    public void reset() {
        synchronized (jobService.lock) {
            if (jobService.jobParams != null) {
                jobService.jobParams.completeWork(workItem);
            }
        }
    }
}
