/*
 * Turns a summary card's team innings into score strings for display. The constructor loads three
 * innings slots per team (first, second, superover). It takes the latest innings index from the
 * live state, or else from which slots are filled. It takes the batting side from the live state,
 * or else from the toss. teamAScore and teamBScore return an innings run string, or null when the
 * toss is unknown, the innings is past the latest one, the slot is empty, or the innings has no
 * balls and that team is not batting.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.hub.internal.cricket.cricketapi.common.CardBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.NowBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.CardInning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CardInningsSummary {
        /**
         * Always three slots in order first, second, superover; a slot is null when the card has
         * no innings under that key.
         */
        final List<CardInning> teamAInnings = new ArrayList<>(3);
        final List<CardInning> teamBInnings = new ArrayList<>(3);
        private final boolean tossMissing;
        private final CardBase card;
        private int lastInning;
        /**
         * 0 for team a, 1 for team b, -1 when neither the live state nor the toss tells.
         */
        private int battingSide;

        CardInningsSummary(CardBase card) {
            this.card = card;

            // The lists must be filled before currentInningIndex runs, since its fallback scan
            // reads them.
            loadInnings(teamAInnings, "a");
            loadInnings(teamBInnings, "b");

            tossMissing = this.card.toss == null ||
                    TextUtils.isEmpty(this.card.toss.decision) ||
                    TextUtils.isEmpty(this.card.toss.won);

            lastInning = currentInningIndex(this.card.getNow());

            // Any batting_team value other than "a" counts as team b.
            int battingSide = this.card.getNow() == null || this.card.getNow().batting_team == null
                    ? -1
                    : this.card.getNow().batting_team.equals("a")
                            ? 0
                            : 1;

            if (battingSide < 0) {
                if (this.card.toss == null ||
                        TextUtils.isEmpty(this.card.toss.decision) ||
                        TextUtils.isEmpty(this.card.toss.won)) {
                    battingSide = -1;
                } else {
                    // same side encoding as above: 0 for team a, 1 for team b
                    if (this.card.toss.decision.equals("bat")) {
                        battingSide = this.card.toss.won.equals("a") ? 0 :1;
                    } else {
                        // E.g. team b wins the toss and chooses to field, so team a bats and the
                        // side is 0.
                        battingSide = this.card.toss.won.equals("a") ? 1 :0;
                    }
                }
            }

            this.battingSide = battingSide;
        }

        /**
         * Prefers the live innings number minus one: 1 gives 0, superover gives 2. Otherwise it
         * scans. If both teams lack index i, the result is i-1. If only one has it, the result is
         * i. If all six entries are present, it is 2.
         */
        private int currentInningIndex(NowBase cardBaseNow) {
            int lastAvailableIndex;

            if (cardBaseNow != null && cardBaseNow.getInnings() != null) {
                // parseInningsNumber gives 0 for unknown strings, so the index becomes -1 and the
                // scan below decides instead.
                lastAvailableIndex = MatchCardBuilder.parseInningsNumber(cardBaseNow.getInnings()) - 1;
                if (lastAvailableIndex >= 0) {
                    return lastAvailableIndex;
                }
            }

            lastAvailableIndex = 2;
            for (int i = 0; i < 3; i++) {
                if (teamAInnings.get(i) == null && teamBInnings.get(i) == null) {
                    // At i = 0 this gives -1, and every innings index is then greater than
                    // lastInning, so all scores are hidden.
                    lastAvailableIndex = i - 1;
                    break;
                }
                if (teamAInnings.get(i) == null || teamBInnings.get(i) == null) {
                    lastAvailableIndex = i;
                    break;
                }
            }

            return lastAvailableIndex;
        }

        final String teamAScore(int inningsIndex) {
            return inningScore(inningsIndex, teamAInnings, 0);
        }

        final String teamBScore(int inningsIndex) {
            return inningScore(inningsIndex, teamBInnings, 1);
        }

        private String inningScore(int inningsIndex, List<CardInning> innings, int teamSide) {
            String result = null;

            if (tossMissing) {
                return result;
            }

            if (inningsIndex > lastInning) {
                return result;
            }

            if (innings.get(inningsIndex) == null) {
                return result;
            }

            CardInning inn = innings.get(inningsIndex);

            // An innings with zero balls yields null unless its team is the batting side, so an
            // innings just begun still shows a score for the batters.
            if (inn.balls == 0 && teamSide != battingSide) {
                return result;
            } else {
                result = inn.run_str;
            }

            return result;
        }

        private void loadInnings(List<CardInning> teamInnings, String teamPrefix) {
            // Keys come out as, e.g., "a_1", "a_2", "a_superover".
            List<String> inningsIndices = Arrays.asList("_1", "_2", "_superover");
            for (String it2 : inningsIndices) {
                teamInnings.add(this.card.getInningsByKey(teamPrefix + it2));
            }
        }
    }
