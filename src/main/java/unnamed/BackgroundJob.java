package unnamed;

import android.content.Context;

/**
 * Work that the job manager runs off the main thread for a tag that a factory maps to the job.
 */
public abstract class BackgroundJob {
    protected abstract JobResult onRunJob(JobParams params);

    protected final Context getContext() {
        return AppServices.getAppContext();
    }

}
