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
        if (this.state == BannerSlot.LOADING) {
            return this.firstSource.getItem();
        }
        if (this.state == BannerSlot.UNAVAILABLE) {
            return this.secondSource.getItem();
        }
        return this.thirdSource.getItem();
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
        if (this.listener != null) {
            this.state = pos;
            this.listener.updateSection();
        }
    }
}
