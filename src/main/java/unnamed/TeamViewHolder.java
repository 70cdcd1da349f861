package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One team's row of a match header (GeneralTeamDetailsView): the team's name and its score line.
 */
public final class TeamViewHolder {
    private final TextView nameView;
    private final TextView scoreView;

    public TeamViewHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.team_name);
        scoreView = (TextView) view.findViewById(R.id.team_score);
    }

    /** The name once known, else the team id; no squad (no innings data) hides the score. */
    public final void bind(TeamData team, SquadData squad, String score) {
        nameView.setText(team == null ? null : team.name != null ? team.name : team.id);
        scoreView.setText(score);
        scoreView.setVisibility(squad == null ? View.INVISIBLE : View.VISIBLE);
    }
}
