package unnamed;

/**
 * Posted when a history entry is deleted from the list.
 */
public class HistoryChangedEvent {
}
