/*
 * Fills one team's block of a match card from a squad. bind uses the second section whenever a
 * keeper is set and the first section otherwise. When the completed flag is on, it rearranges the
 * first section's texts around a badge. It then loads the team logo.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

final class TeamSectionHolder {

    final MatchViewHolder owner;
    /**
     * First layout: a title, a subtitle and a detail line, plus a badge that is shown in the
     * completed state.
     */
    private final ViewGroup firstSection;
    private final TextView firstTitle;
    private final TextView firstSubtitle;
    private final TextView firstDetail;

    /**
     * Second layout: the captain, coach and keeper on three lines.
     */
    private final ViewGroup secondSection;
    private final TextView secondTitle;
    private final TextView secondSubtitle;
    private final TextView secondDetail;

    private final AsyncImageView logoView;
    private final View firstBadge;
    private final View secondBadge;

    TeamSectionHolder(MatchViewHolder owner, ViewGroup parent) {
        this.owner = owner;
        firstSection = (ViewGroup) parent.findViewById(R.id.first_section);
        secondSection = (ViewGroup) parent.findViewById(R.id.second_section);

        firstTitle = (TextView) firstSection.findViewById(R.id.first_title);
        firstSubtitle = (TextView) firstSection.findViewById(R.id.first_subtitle);
        firstDetail = (TextView) firstSection.findViewById(R.id.first_detail);

        secondTitle = (TextView) secondSection.findViewById(R.id.second_title);
        secondSubtitle = (TextView) secondSection.findViewById(R.id.second_subtitle);
        secondDetail = (TextView) secondSection.findViewById(R.id.second_detail);

        logoView = (AsyncImageView) parent.findViewById(R.id.logo);
        firstBadge = firstSection.findViewById(R.id.first_badge);
        secondBadge = secondSection.findViewById(R.id.second_badge);
    }

    final void bind(SquadData squad, boolean completed) {
        // With no squad, the first section stays INVISIBLE and keeps its space, the second is
        // GONE, and no logo is loaded.
        if (squad == null) {
            firstSection.setVisibility(View.INVISIBLE);
            secondSection.setVisibility(View.GONE);
        } else {
            // type records which first-section layout was used: 0 for no captain or coach, 1 for
            // captain only, 2 when a coach is present, and -1 for the second section, which the
            // completed switch leaves alone.
            int type = -1;
            if (squad.keeper != null) {
                firstSection.setVisibility(View.INVISIBLE);
                secondSection.setVisibility(View.VISIBLE);

                secondTitle.setText(squad.captain);
                secondSubtitle.setText(squad.coach);
                secondDetail.setText(squad.keeper);
            } else {
                firstSection.setVisibility(View.VISIBLE);
                secondSection.setVisibility(View.GONE);

                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setText(squad.captain);
                // When there is a coach, the subtitle and detail lines appear and the detail shows
                // the coach.
                if (squad.coach != null) {
                    firstSubtitle.setVisibility(View.VISIBLE);
                    firstDetail.setVisibility(View.VISIBLE);
                    firstDetail.setText(squad.coach);
                    type = 2;
                } else {
                    firstSubtitle.setVisibility(View.GONE);
                    firstDetail.setVisibility(View.GONE);
                    type = squad.captain == null ? 0 : 1;
                }
            }

            // Example: captain "A", no coach, and completed give type 1, so "A" moves into the
            // detail line, the title is hidden and the subtitle is shown; type 0 only hides the
            // title and shows the badge.
            if (completed) {
                switch (type) {
                    case 0:
                        firstBadge.setVisibility(View.VISIBLE);
                        firstTitle.setVisibility(View.GONE);
                        break;
                    case 1:
                        firstBadge.setVisibility(View.VISIBLE);
                        firstDetail.setText(firstTitle.getText());
                        firstDetail.setVisibility(View.VISIBLE);
                        firstTitle.setVisibility(View.GONE);
                        firstSubtitle.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        firstBadge.setVisibility(View.VISIBLE);
                        // Case 2 moves the captain into the subtitle and keeps the coach in the
                        // detail line.
                        firstSubtitle.setText(firstTitle.getText());
                        firstTitle.setVisibility(View.GONE);
                        break;
                }
            } else {
                // When not completed, both badges are hidden, whichever section is in use.
                firstBadge.setVisibility(View.GONE);
                secondBadge.setVisibility(View.GONE);
            }

            // Load team logo.
            int size = logoView.getResources().getDimensionPixelSize(R.dimen.match_logo_size);
            // The logo is requested keyed by squad.matchId, as a square with both sides set to the
            // match_logo_size dimension in pixels.
            logoView.load(ImageUrls.buildUrl(ImageType.LOGO, squad.matchId, size, size));
        }
    }
}
