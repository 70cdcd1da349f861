/*
 * Sets the owner's active flag from whether the snapshot is usable Wi-Fi, then has it recompute
 * its current page.
 */
package unnamed;

final class PagerVisibilityListener implements NetworkSnapshotListener
{
    final PagerScrollController owner;

    PagerVisibilityListener(PagerScrollController owner)
    {
        this.owner = owner;

    }

    @Override
    public final void onNetworkChanged(NetworkSnapshot networkSnapshot)
    {
        owner.active = networkSnapshot.isUsableWifi();
        owner.updateCurrent();
    }
}
