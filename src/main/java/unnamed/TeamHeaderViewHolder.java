/*
 * Shows a team header as one formatted line made from the team name and the current summary value.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TeamHeaderViewHolder extends BaseCardHolder {

    private TeamHeaderItem item;
    private final TextView nameView;

    TeamHeaderViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(2131755605);
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        item = (TeamHeaderItem) obj;
        updateView();
    }

    @Override
    protected final void updateView() {
        if (item != null) {
            // The string is rebuilt from the summary's current value on every updateView, so a
            // refresh picks up the latest value.
            nameView.setText(item.context.getResources()
                    .getString(2131297550, item.teamInfo.name, item.playerNames.value));
        }
    }
}
