package unnamed;

/**
 * Chooses one of three adapter factories based on a state delivered through onPositionChanged.
 */
public final class PageStateHolder implements SectionSource, OnPositionChangedListener {
    private SwappableSection listener;
    private final FeedSection firstSource;
    private final FeedSection secondSource;
    private final FeedSection thirdSource;
    private int state;

    public PageStateHolder(FeedSection firstSource, FeedSection secondSource, FeedSection thirdSource, int state) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.state = state;
    }

    @Override
    public final ImpressionAdapter getContent() {
        // LOADING uses the first factory, UNAVAILABLE the second, and any other value the third.
        // Each call creates a new adapter.
        return source(this.state).getItem();
    }

    private FeedSection source(int state) {
        return state == BannerSlot.LOADING ? this.firstSource
                : state == BannerSlot.UNAVAILABLE ? this.secondSource : this.thirdSource;
    }

    @Override
    public final void setView(SwappableSection listener) {
        this.listener = listener;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onPositionChanged(int pos) {
        // Before a listener is set, updates are dropped and the state is not stored.
        // A state served by the same factory keeps the shown section, whose feed stays started.
        if (this.listener != null) {
            boolean sameSource = source(pos) == source(this.state);
            this.state = pos;
            if (!sameSource) {
                this.listener.updateSection();
            }
        }
    }
}
