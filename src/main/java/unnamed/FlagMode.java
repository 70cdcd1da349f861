package unnamed;

/**
 * Where a match's follow switch was flipped, as TrackerListener.onFlagWithMode gets it
 * (EventDispatcher maps it from the FlaggedCount's ToggleSource).
 */
public enum FlagMode {
    FIRST, SECOND, THIRD
}
