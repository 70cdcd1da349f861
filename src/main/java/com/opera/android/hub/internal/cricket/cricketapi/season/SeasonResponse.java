package com.opera.android.hub.internal.cricket.cricketapi.season;

/** The season points call's answer. */
public class SeasonResponse {
    public Season data;
}
