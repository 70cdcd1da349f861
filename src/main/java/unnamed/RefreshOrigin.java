package unnamed;

/**
 * What started a news bar refresh (NewsBarNotification's AccountPair event): the user's tap or the
 * automatic refresh, and whether the refresh left the article unchanged.
 */
public enum RefreshOrigin {
    MANUAL,
    AUTO_REFRESH,
    MANUAL_UNCHANGED,
    AUTO_REFRESH_UNCHANGED
}
