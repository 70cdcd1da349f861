/*
 * Applies a follow-switch change to the holder's current match. It does nothing before an item is
 * bound, writes the active flag only when the flag differs, and posts a count event tagged as a
 * match-details toggle on every call.
 */
package unnamed;

import android.widget.CompoundButton;

final class MatchToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CricketMatchViewHolder holder;

    MatchToggleListener(CricketMatchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (holder.matchData != null) {
            MatchStatsBinder data = holder.matchData.owner;
            if (data.match.isActive() != isChecked) {
                data.match.setActive(isChecked);
            }
            AppUtils.postEvent(holder.itemView.getContext(),
                    new FlaggedCount(isChecked, ToggleSource.MATCH_DETAILS));
        }
    }
}
