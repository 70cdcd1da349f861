package unnamed;

/**
 * The state of the match whose page tab was swiped to, as TrackerListener.onActionWithSource gets
 * it (EventDispatcher maps it from the IndexedEntry's MatchStatus; OTHER has none).
 */
public enum ActionSource {
    COMPLETED, STARTED, NOT_STARTED
}
