package unnamed;

/**
 * Whether the drop buttons over a dragged favorite show (SHOW) or not (NONE).
 */
public enum DropMode {
    NONE,
    SHOW
}
