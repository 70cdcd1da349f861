package unnamed;

/**
 * Asks to empty the browsing history.
 */
public class ClearHistoryEvent {
}
