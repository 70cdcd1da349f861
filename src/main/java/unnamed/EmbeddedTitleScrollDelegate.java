/*
 * Scroll delegate for EmbeddedTitleWebView. It reads the view's own scroll position and adds the
 * title bar to the total height.
 */
package unnamed;

final class EmbeddedTitleScrollDelegate extends ScrollDelegate {

	final EmbeddedTitleWebView owner;

	EmbeddedTitleScrollDelegate(EmbeddedTitleWebView embeddedTitleWebView) {
        super(embeddedTitleWebView);
		owner = embeddedTitleWebView;
	}

	@Override
	public final int getScrollOffset() {
		return owner.getScrollY();
	}

	@Override
	public final void onStateChanged(int state) {
        super.onStateChanged(state);
		// Only state 0 triggers the fullscreen update.
		if (state == 0) {
			FullscreenState.update(true);
		}
	}

	@Override
	public final int getTotalHeight() {
		return super.getTotalHeight() + owner.titleBarHeight;
	}

}
