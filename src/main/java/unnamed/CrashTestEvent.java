package unnamed;

/**
 * Asks the main activity for a test crash.
 */
public class CrashTestEvent {
}
