package unnamed;

/**
 * Posted when the drag of a favorite tile starts and when it finishes, for the usage statistics.
 */
public final class FavoriteAnalyticsEvent {
    public final boolean started;
    /** At the start: the dragged favorite is a regular one, not a top site or folder. */
    public final boolean regular;

    private FavoriteAnalyticsEvent(boolean started, boolean regular) {
        this.started = started;
        this.regular = regular;
    }

    public static FavoriteAnalyticsEvent dragStarted(boolean regular) {
        return new FavoriteAnalyticsEvent(true, regular);
    }

    public static FavoriteAnalyticsEvent dragFinished() {
        return new FavoriteAnalyticsEvent(false, false);
    }
}
