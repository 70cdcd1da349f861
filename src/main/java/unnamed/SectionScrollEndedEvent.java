package unnamed;

/**
 * Posted when a horizontal section list comes to rest after a scroll.
 */
final class SectionScrollEndedEvent {
}
