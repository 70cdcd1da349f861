/*
 * Picks which of three providers supplies the current news source from an integer mode, and on a
 * mode change stores the new mode and notifies a registered listener. NEWS and DISCOVER each map
 * to their own provider, and every other mode value uses the fallback provider.
 */
package unnamed;

public final class FeedSwitcher implements SourceSwitchable, ActionCallback {
	private final SourceProvider newsProvider;
	private final SourceProvider discoverProvider;
	private final SourceProvider fallbackProvider;
	private SourceListener listener;
	private int mode;

	public FeedSwitcher(SourceProvider newsProvider, SourceProvider discoverProvider, SourceProvider fallbackProvider, int mode) {
		this.newsProvider = newsProvider;
		this.discoverProvider = discoverProvider;
		this.fallbackProvider = fallbackProvider;
		this.mode = mode;
	}

	@Override
	public final boolean isSwitchable() {
		return true;
	}

	@Override
	public final NewsSource currentSource() {
		if (mode == FeedMode.NEWS) {
			return newsProvider.getSource();
		} else if (mode == FeedMode.DISCOVER) {
			return discoverProvider.getSource();
		} else {
			return fallbackProvider.getSource();
		}
	}

	@Override
	public final void setListener(SourceListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAttached() {
	}

	@Override
	public final void onModeChanged(int mode) {
		// A mode change that arrives before setListener has been called is dropped entirely, so
		// currentSource keeps using the old mode.
		if (listener != null) {
			this.mode = mode;
			listener.onSourceChanged();
		}
	}
}
