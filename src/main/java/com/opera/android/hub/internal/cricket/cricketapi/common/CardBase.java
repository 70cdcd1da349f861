package com.opera.android.hub.internal.cricket.cricketapi.common;

import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.CardInning;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Player;

import java.util.Map;

/**
 * A match card (summary or full): the match plus its players, toss, result texts and innings.
 */
public abstract class CardBase extends MatchBase {
    public String data_review_checkpoint;
    public String description;
    public String status_overview;
    public String man_of_match;
    public Toss toss;
    public Map<String, Player> players;

    public abstract NowBase getNow();

    public abstract CardInning getInningsByKey(String key);

    /** won is the team key ("a" or "b"); decision is "bat" or "bowl". */
    public static class Toss {
        public String won;
        public String decision;
    }
}
