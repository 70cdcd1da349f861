package com.opera.android.hub.internal.cricket.cricketapi.match.summary;

import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.SummaryCard;

/** The summary_card answer of the match call. */
public class MatchSummaryResponse {
    public Data data;

    public static class Data {
        public SummaryCard card;
    }
}
