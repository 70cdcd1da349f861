/*
 * Bus subscriber that makes its CoolDialAdapter reload its items on each RefreshEvent; the byte
 * constructor argument is ignored.
 */
package unnamed;

final class RefreshSubscriber {
    final CoolDialAdapter owner;

    private RefreshSubscriber(CoolDialAdapter owner) {
        this.owner = owner;
    }

    RefreshSubscriber(CoolDialAdapter owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onRefresh(RefreshEvent event) {
        owner.loadItems();
    }
}
