package unnamed;

/**
 * Posted when the shown start page resumes.
 */
public class StartPageResumedEvent {
    StartPageResumedEvent() {
    }
}
