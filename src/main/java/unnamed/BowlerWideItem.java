package unnamed;

/**
 * Marker item for the bowlers' column header row of a scorecard; the adapter gives it a view type
 * of its own.
 */
final class BowlerWideItem {}
