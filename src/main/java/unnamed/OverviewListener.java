/*
 * Reloads the overview fragment's whole item list on every change of the observed item.
 */
package unnamed;

final class OverviewListener implements ItemListener {

    final OverviewFragment fragment;

    private OverviewListener(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is unused; this constructor only passes on to the private one.
     */
    OverviewListener(OverviewFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onItemChanged(ItemObservable itemObservable) {
        fragment.loadItems();
    }
}
