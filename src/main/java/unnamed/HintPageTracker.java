/*
 * Decides whether to show the media-links hint and records the page it was shown on under
 * first-hint-page in the MEDIA_DOWNLOADS preferences.
 */
package unnamed;

/**
 * Decides whether the media links hint should be shown for the current page
 * and remembers the page it was shown on.
 */
public final class HintPageTracker implements HintPageHandler {
    private static final HintType mediaLinksType = HintType.MEDIA_LINKS;

    private final BadgeController source;

    public HintPageTracker(final BadgeController source) {
        this.source = source;
    }

    @Override
    public final boolean shouldShowHint() {
        final int count = HintCounter.getCount(mediaLinksType);

        // Once the hint has been counted at least once, it stops when the count is within two of
        // the usage limit; e.g. with limit 5, counts of 3 and above are blocked.
        if (count > 0 && count + 2 >= FeatureUsageTracker.getInstance().counter.getLimit()) {
            return false;
        }

        // The hint is also withheld on a blank URL and on the page it was last recorded for.
        final String url = StringUtils.trimToNull(source.getUrl());
        return url != null && !url.equals(AppContext.getPreferences(PreferenceCategory.MEDIA_DOWNLOADS).getString("first-hint-page", ""));
    }

    @Override
    public final void markHintShown() {
        final String url = StringUtils.trimToNull(source.getUrl());
        if (url != null) {
            AppContext.getPreferences(PreferenceCategory.MEDIA_DOWNLOADS).edit().putString("first-hint-page", url).apply();
        }
    }

    @Override
    public final void clearHintPage() {
        AppContext.getPreferences(PreferenceCategory.MEDIA_DOWNLOADS).edit().putString("first-hint-page", "").apply();
    }
}
