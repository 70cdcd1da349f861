/*
 * Forwards tab-list events to the owning BinaryOspManager's onTabUpdate, passing true when a tab
 * closes and false when it moves.
 */
package unnamed;

final class ActivityListener implements TabListChangeListener {
    final BinaryOspManager owner;

    private ActivityListener(BinaryOspManager session) {
        this.owner = session;
    }

    ActivityListener(BinaryOspManager session, byte b) {
        this(session);
    }
    @Override
    public final void onTabClosed(Tab tab) {
        this.owner.onTabUpdate(tab, true);
    }
    @Override
    public final void onTabMoved(Tab tab, int state) {
        this.owner.onTabUpdate(tab, false);
    }
}
