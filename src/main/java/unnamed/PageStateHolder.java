package unnamed;

/**
 * Chooses one of three adapter factories based on a state delivered through onPositionChanged.
 */
public final class PageStateHolder implements SectionSource, ImpressionObserver {
    private SwappableSection listener;
    private final AdapterFactory firstSource;
    private final AdapterFactory secondSource;
    private final AdapterFactory thirdSource;
    private int state;

    public PageStateHolder(AdapterFactory firstSource, AdapterFactory secondSource, AdapterFactory thirdSource, int state) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.state = state;
    }

    @Override
    public final ImpressionAdapter getAdapter() {
        // LOADING uses the first factory, UNAVAILABLE the second, and any other value the third.
        // Each call creates a new adapter.
        if (this.state == BannerSlot.LOADING) {
            return this.firstSource.create();
        }
        if (this.state == BannerSlot.UNAVAILABLE) {
            return this.secondSource.create();
        }
        return this.thirdSource.create();
    }

    @Override
    public final void setListener(SwappableSection listener) {
        this.listener = listener;
    }

    @Override
    public final void destroy() {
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
