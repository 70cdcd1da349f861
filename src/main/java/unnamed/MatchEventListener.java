package unnamed;

/**
 * Any change on an observed item redraws the owner's header, animated (updateHeader(owner,
 * false)).
 */
final class MatchEventListener implements ItemListener {

    final MatchDetailsFragment owner;

    private MatchEventListener(MatchDetailsFragment matchDetailsFragment) {
        owner = matchDetailsFragment;
    }

    MatchEventListener(MatchDetailsFragment matchDetailsFragment, byte ignored) {
        this(matchDetailsFragment);
    }

    @Override
    public final void onItemChanged(ItemObservable itemObservable) {
        MatchDetailsFragment.updateHeader(owner, false);
    }
}
