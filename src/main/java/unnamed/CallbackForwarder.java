package unnamed;

final class CallbackForwarder implements SettingsChangeListener {

	private final SettingsChangeListener delegate;
	final WebTab presenter;

	public CallbackForwarder(WebTab tab, SettingsChangeListener delegate) {
		presenter = tab;
		this.delegate = delegate;
	}

	@Override
	public final void onSettingChanged(CachedBitmap bm) {
        // Nothing is handled while the tab skips previews. A null bitmap still reaches the
        // delegate.
        if (!presenter.shouldSkipPreview()) {
			if (bm != null) {
				WebTab.applyCapturedBitmap(presenter, bm);
			}
			if (delegate != null) {
				delegate.onSettingChanged(bm);
			}
		}
	}

}
