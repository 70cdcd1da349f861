package unnamed;

/**
 * Lets you define the ads to pre-load.
 */
public interface PreloadAdSelector {

    /**
     * Pick the next ad to pre-load.
     * This method is called each time scrolling stops.
     *
     * @param last {@link AbstractAdLoader} that most recently started playback, or
     *             {@code null}.
     */
    SpacerItem selectAd(AbstractAdLoader last);
}
