package unnamed;

/** When a main menu entry shows: always, or only in the compact layout (DimensionUtils.isCompact). */
public enum MenuAvailability {
    ALWAYS,
    COMPACT_ONLY
}
