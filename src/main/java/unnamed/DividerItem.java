package unnamed;

/**
 * Marker item with no state (a divider or spacer row). The adapter gives it a view type of its own.
 */
final class DividerItem {}
