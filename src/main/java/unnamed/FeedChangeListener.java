/*
 * Forwards data-change notifications from a list source to its StartPageSettingsFragment, which
 * rebuilds the news summary; the byte argument is ignored.
 */
package unnamed;

final class FeedChangeListener implements ListSourceListener {
    final StartPageSettingsFragment owner;
    private FeedChangeListener(StartPageSettingsFragment startPageSettingsFragment) {
        owner = startPageSettingsFragment;
    }

    FeedChangeListener(StartPageSettingsFragment startPageSettingsFragment, byte unused) {
        this(startPageSettingsFragment);
    }

    @Override
    public final void onDataChanged() {
        owner.updateSummary();
    }
}
