package unnamed;

/**
 * Why the rating prompt may or may not be shown, as RateAppManager.getRateState decides.
 */
public enum RateState {
    RATED,
    PENDING_TABS,
    NOT_ELIGIBLE,
    US_REGION,
    NOT_ENOUGH_PAGE_LOADS,
    READY
}
