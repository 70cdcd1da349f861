package unnamed;

/**
 * Marker item with no state. The adapter gives it a view type of its own.
 */
final class DividerItem {}
