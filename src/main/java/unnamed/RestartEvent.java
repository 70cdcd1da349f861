package unnamed;

/**
 * Asks the main activity to kill the process and restart.
 */
public class RestartEvent {
}
