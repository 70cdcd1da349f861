package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

public class Player {
    public String name;
    public String fullname;
    public Match match;
}
