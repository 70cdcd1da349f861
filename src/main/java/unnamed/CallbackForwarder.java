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
        // Bitmaps are handled only until the presenter has been shown. A null bitmap still reaches
        // the delegate.
        if (!presenter.hasBeenShown) {
			if (bm != null) {
				presenter.applyBitmap(bm);
			}
			if (delegate != null) {
				delegate.onSettingChanged(bm);
			}
		}
	}

}
