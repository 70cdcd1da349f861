/*
 * Rebuilds the fragment's whole section list from the current scorecard on every change of the
 * observed item.
 */
package unnamed;

final class MatchDetailsListener implements ItemListener {

    final MatchDetailsFragment2 fragment;

    private MatchDetailsListener(MatchDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is unused; this constructor only passes on to the private one.
     */
    MatchDetailsListener(MatchDetailsFragment2 fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onItemChanged(ItemObservable itemObservable) {
        fragment.loadSections();
    }
}
