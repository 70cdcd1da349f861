/*
 * Card holder for a season's standings. It inflates rows for the first three teams once and
 * rebinds them on later updates. A second row set, for the remaining teams, is built and shown
 * only while expanded is true and hidden otherwise. The whole card collapses to zero size when
 * there are no standings. Taps on the toggle view report the season key through a click handler
 * stored on the bound data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.opera.android.custom_views.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public final class TeamRankCard extends BaseCardHolder {
    private StandingsData data;
    private boolean expanded = false;
    private LinearLayout rowContainer;
    private TextView toggleView;
    private ArrayList<View> collapsedRows = new ArrayList<>(3);
    private ArrayList<View> expandedRows = new ArrayList<>();

    public TeamRankCard(View view) {

        super(view);
        rowContainer = (LinearLayout) view.findViewById(R.id.standingsRows);
        toggleView = (TextView) view.findViewById(R.id.expandStandings);
    }

    /**
     * position is the 1-based rank label shown on the row.
     */
    private static void bindRow(View row, TeamStanding team, String position) {

        TextView text = (TextView) row.findViewById(R.id.position);
        text.setText(position);
        text = (TextView) row.findViewById(R.id.team);
        text.setText(team.name);
        text = (TextView) row.findViewById(R.id.row_points);
        text.setText(Integer.toString(team.points));
        AsyncImageView logo = (AsyncImageView) row.findViewById(R.id.logo);
        int size = logo.getResources().getDimensionPixelSize(R.dimen.market_logo_size);
        logo.setUrl(ImageUrls.buildUrl(ImageType.LOGO, team.logoUrl, size, size));
    }

    /**
     * Rows are rebound in order from index rank, each labelled one higher. For example, rank 3
     * puts team index 3 on the first row as "4". The list must still hold as many teams as there
     * are rows from rank onward.
     */
    private void bindRows(ArrayList<View> rows, int rank) {

        List<TeamStanding> teams = data.getStandings();
        for (View row: rows) {
            TeamStanding team = teams.get(rank);
            bindRow(row, team, Integer.toString(++rank));
        }
    }

    private void addRows(ArrayList<View> rows, int startRank, int endRank) {

        List<TeamStanding> teams = data.getStandings();
        // Rows are only created into an empty set, so the count of rows is fixed on first use and
        // later updates rebind instead.
        if (rows.isEmpty()) {
            // This is bounded by the team count, so a season of 2 teams gets 2 collapsed rows, not
            // 3.
            for (int i = startRank; i < endRank && i < teams.size(); ++i) {
                // The row is inflated without a parent, so its root layout attributes are dropped
                // and addView gives it default params.
                View row = LayoutInflater.from(rowContainer.getContext()).inflate(R.layout.view_points_row, null);
                TeamStanding team = teams.get(i);
                bindRow(row, team, Integer.toString(i + 1));
                rows.add(row);
                rowContainer.addView(row);
            }
        }
    }

    private void setContentVisibility(int visibility) {

        // Comparing with the current visibility skips redundant layout requests.
        if (this.itemView.getVisibility() != visibility) {
            RecyclerView.LayoutParams layout = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            if (visibility == View.VISIBLE) {
                layout.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layout.width = RecyclerView.LayoutParams.MATCH_PARENT;
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                // Zeroing the size as well as GONE leaves no gap for this item in the
                // RecyclerView.
                this.itemView.setVisibility(View.GONE);
                layout.height = 0;
                layout.width = 0;
            }
            this.itemView.setLayoutParams(layout);
        }
    }

    @Override
    public final void bind(Object object) {

        super.bind(object);
        data = (StandingsData) object;
        TextView view = this.toggleView;
        final StandingsData dataFinal = this.data;
        // The handler is created once per data object and kept on it, so rebinding a recycled
        // holder reuses it.
        if (dataFinal.clickListener == null) {
            dataFinal.clickListener = new View.OnClickListener() {
                @Override

                public final void onClick(View view) {
                    dataFinal.seasonListener.onSeasonSelected(dataFinal.seasonKey);
                }
            };
        }
        view.setOnClickListener(dataFinal.clickListener);
    }

    @Override
    public final void onRecycle() {

        super.onRecycle();
    }

    @Override
    protected final void updateView() {

        // getStandings is null when the season lacks standings, rounds or groups, and then the
        // card is hidden.
        if (data != null && data.getStandings() != null) {
            setContentVisibility(View.VISIBLE);
        } else {
            setContentVisibility(View.GONE);
        }

        List<TeamStanding> standings = data != null ? data.getStandings() : null;
        if (standings == null) return;

        // The first three teams are always shown.
        if (collapsedRows.isEmpty()) {
            // The range 0 to 3 gives ranks 1 to 3.
            addRows(collapsedRows, 0, 3);
        }
        else {
            bindRows(collapsedRows, 0);
        }

        if (expanded) {
            if (expandedRows.isEmpty()) {
                // Add a row for every other team.
                addRows(expandedRows, 3, standings.size());
            }
            else {
                // Expanded rows start at index 3, labelled from "4".
                bindRows(expandedRows, 3);
            }
        }

        if (!expandedRows.isEmpty()) {
            // Rows already built follow the current expanded flag, so collapsing hides them
            // without removing them.
            for (View row: expandedRows) {
                row.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
    }
}
