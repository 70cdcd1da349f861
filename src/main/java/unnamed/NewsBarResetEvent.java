package unnamed;

/**
 * Asks the main activity to reset the news bar prompt.
 */
public class NewsBarResetEvent {
}
