/*
 * Observes one match and, through refreshViews, the child observables its status needs;
 * MatchChangeObserver switches that set when the status changes. It also finds the current innings
 * and looks up batsman and bowler records in it by name.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class MatchStatsBinder extends ItemObservableBase {
    final MatchInfo match;

    MatchStatsBinder(MatchInfo info) {
        match = info;
        // The observer starts from the current status, so a later change event rewires the
        // children only if the status actually moved.
        bind(info, new MatchChangeObserver(this, info.status));
        refreshViews();
    }

    /**
     * Completed matches observe the source and the commentary. Started ones observe the
     * highlights, their ball list and the commentary, and not-started matches observe nothing.
     * This method only adds observations; MatchChangeObserver removes the old ones first.
     */
    final void refreshViews() {
        switch (match.status) {
            case COMPLETED:
                observeChild(match.source);
                observeChild(match.commentary);
                break;
            case STARTED:
                observeChild(match.highlights);
                observeChild(match.highlights.ballList);
                observeChild(match.commentary);
                break;
            case NOT_STARTED:
            default:
        }
    }

    /**
     * Picks the latest innings present, in the order super over, second innings, first innings.
     * Within it, the second part is used if set, otherwise the first. Returns null when the
     * scorecard has no innings.
     */
    private InningsData currentInnings() {
        Scorecard card = match.scorecard;
        InningsScore scorecard = null;
        if (card.superOver != null) {
            scorecard = card.superOver;
        } else if (card.secondInnings != null) {
            scorecard = card.secondInnings;
        } else if (card.firstInnings != null) {
            scorecard = card.firstInnings;
        }

        if (scorecard == null) {
            return null;
        }

        InningsData scoreBoard = scorecard.first;
        return scorecard.second != null ? scorecard.second : scoreBoard;
    }

    /**
     * Searches the current innings' overs list in order for the first entry whose teamName equals
     * the name. Returns null for a null name, when there is no innings, or when nothing matches.
     */
    final ScoreState findBatsman(String name) {
        if (name == null) {
            return null;
        }

        InningsData response = currentInnings();
        List playerList = null;
        if (response != null) {
            playerList = response.overs.getItems();
        }

        if (playerList != null) {
            Iterator iter = playerList.iterator();

            while (iter.hasNext()) {
                ScoreState playerInfo = (ScoreState) iter.next();
                if (playerInfo.teamName.equals(name)) {
                    return playerInfo;
                }
            }
        }

        return null;
    }

    /**
     * Runs the same search over the batters list, matching on the name field.
     */
    final BattingRecord findBowler(String name) {
        if (name == null) {
            return null;
        } else {
            InningsData response = currentInnings();
            List playerList = null;
            if (response != null) {
                playerList = response.batters.getItems();
            }
            if (playerList != null) {
                Iterator iter = playerList.iterator();

                while (iter.hasNext()) {
                    BattingRecord playerInfo = (BattingRecord) iter.next();
                    if (playerInfo.name.equals(name)) {
                        return playerInfo;
                    }
                }
            }
            return null;
        }
    }

}
