package unnamed;

/**
 * Marker item that the summary adapter shows as an empty row.
 */
final class SpacerItem {}
