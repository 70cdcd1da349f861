/*
 * Re-enables the news bar switch once NewsBarManager finishes a change, and removes itself from
 * the manager so it fires for one toggle only.
 */
package unnamed;

final class NewsBarToggleCallback implements NewsBarListener {
    final NewsBarSettingsFragment fragment;
    final NewsBarManager manager;

    NewsBarToggleCallback(NewsBarSettingsFragment fragment, NewsBarManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void onFinished() {
        this.manager.listener = null;
        if (this.fragment.switchButton != null) {
            this.fragment.switchButton.setEnabled(true);
        }
    }
}
