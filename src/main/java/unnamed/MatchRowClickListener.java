/*
 * Click handler for a match row that hands the row's match id to the row's TeamSelectListener.
 */
package unnamed;

import android.view.View;

final class MatchRowClickListener implements View.OnClickListener {
    final MatchRowItem row;

    MatchRowClickListener(MatchRowItem row) {
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        this.row.listener.onTeamSelected(this.row.item.id);
    }
}
