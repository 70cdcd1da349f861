package unnamed;

/**
 * A subscriber that lists its own handlers (an EventHandlerFinder) and receives each event with
 * the index it gave that event's class.
 */
interface IndexedDispatcher {
    void dispatch(int index, Object event);
}
