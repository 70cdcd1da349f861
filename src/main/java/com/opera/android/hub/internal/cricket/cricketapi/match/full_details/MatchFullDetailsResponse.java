package com.opera.android.hub.internal.cricket.cricketapi.match.full_details;

/** The full_card answer of the match call. */
public class MatchFullDetailsResponse {
    public Data data;

    public static class Data {
        public FullCard card;
    }
}
