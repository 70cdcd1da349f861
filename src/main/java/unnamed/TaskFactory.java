package unnamed;

/**
 * Makes jobs for the job manager (DatabaseManager.add registers one).
 */
public interface TaskFactory {

    /**
     * The job for the tag, or null for a tag that this factory does not know.
     */
    BackgroundJob createJob(String tag);
}
