package unnamed;

/** How the rating prompt ended (RateDialogResultEvent), as the analytics record it. */
public enum RateDialogResult {
    RATED,
    CLOSED,
    DISMISSED,
    SAD_CLOSED,
    SAD_FEEDBACK
}
