/*
 * Base for queuing work Intents to a service component, with empty lifecycle hooks and a job id
 * that is fixed by its first use.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

abstract class ServiceJobEnqueuer {

    final ComponentName componentName;
    boolean hasJobId;
    int jobId;

    ServiceJobEnqueuer(ComponentName cn) {
        componentName = cn;
    }

    public void onServiceStarted() {
    }

    public void onServiceFinished() {
    }

    public void onServiceStopped() {
    }

    abstract void enqueueWork(Intent work);

    /**
     * The first id is kept and later calls must repeat it: 5 then 5 passes, while 5 then 7 throws
     * IllegalArgumentException.
     */
    final void ensureJobId(int jobId) {
        if (!hasJobId) {
            hasJobId = true;
            this.jobId = jobId;
        } else if (this.jobId != jobId) {
            throw new IllegalArgumentException("Given job ID " + jobId
                    + " is different than previous " + this.jobId);
        }
    }
}
