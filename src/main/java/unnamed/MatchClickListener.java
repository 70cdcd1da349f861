/*
 * Remind-button click handler that toggles the match's active flag and posts a FlaggedCount event
 * with the new value.
 */
package unnamed;

import android.view.View;

final class MatchClickListener implements View.OnClickListener {

    final MatchViewHolder owner;

    MatchClickListener(MatchViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.matchItem != null) {
            // This is set before the toggle so that the next updateView animates the badges.
            owner.animateNext = true;
            MatchRowItem matchItem = owner.matchItem;
            // An active match becomes inactive, and an inactive one becomes active only if it has
            // a start time.
            boolean isOn = !matchItem.match.isActive()
                    && matchItem.match.startTime != null;
            matchItem.match.setActive(isOn);
            AppUtils.postEvent(owner.itemView.getContext(),
                    new FlaggedCount(isOn, ToggleSource.CARD));
        }
    }
}
