package unnamed;

/** What happened to a settings prompt in the statistics: shown, changed or cancelled. */
public enum LevelCode {
    SHOWN, CHANGED, CANCELLED
}
