/*
 * Maps a job name to a new job: only "sync_gcm_write_message" yields an InvalidationCommand, and
 * any other name gives null.
 */
package unnamed;

public final class InvalidationCommandFactory implements TaskFactory {
    @Override
    public final BackgroundJob createJob(final String scheduleName) {
        switch (scheduleName) {
            case "sync_gcm_write_message":
                return new InvalidationCommand();
        }
        return null;
    }
}
