package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job that doesn't run the job function in parallel.
 */
public abstract class GuardedJob extends BackgroundJob {

    private static final String tag = GuardedJob.class.getSimpleName();
    private static final ConcurrentHashMap<Class<? extends GuardedJob>, JobParams> runningJobs = new ConcurrentHashMap<>();

    protected abstract JobResult doWork(final JobParams p0);

    @Override
    protected final JobResult onRunJob(final JobParams jobParams) {
        // putIfAbsent checks and claims in one atomic step. A second instance of the same subclass
        // returns SUCCESS at once without calling doWork.
        final JobParams runningJobEntry = GuardedJob.runningJobs.putIfAbsent(this.getClass(), jobParams);
        if (runningJobEntry != null) {
            return JobResult.SUCCESS;
        }
        try {
            return this.doWork(jobParams);
        } finally {
            // Released in finally, so an exception from doWork does not block the class from
            // running again.
            GuardedJob.runningJobs.remove(this.getClass());
        }
    }

    /**
     * Looks up the stored items for the given name.
     *
     * @param keyword Name to look up
     * @return The stored items for the name.
     */
    public static Set<StoredItem> findByName(String keyword) {
        return DatabaseManager.getInstance().findJobs(keyword, false, true);
    }

    /**
     * Checks whether any stored items exist for the given name.
     *
     * @param keyword Name to look up
     * @return True if there is at least one stored item for the name.
     */
    public static boolean hasMatches(String keyword) {
        // An empty result from findByName means no match.
        return !findByName(keyword).isEmpty();
    }
}
