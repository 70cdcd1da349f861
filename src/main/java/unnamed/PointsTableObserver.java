/*
 * Season listener that rebuilds its fragment's points table on every change; the byte constructor
 * argument is ignored.
 */
package unnamed;

final class PointsTableObserver implements ItemListener {
    final PointsTableFragment fragment;

    private PointsTableObserver(PointsTableFragment fragment) {
        this.fragment = fragment;
    }
    /* synthetic */ PointsTableObserver(PointsTableFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onItemChanged(ItemObservable item) {
        this.fragment.populateTable();
    }
}
