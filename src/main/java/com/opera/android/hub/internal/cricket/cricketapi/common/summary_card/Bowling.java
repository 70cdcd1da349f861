package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

public class Bowling {
    public String overs;
    public int maiden_overs;
    public int runs;
    public int wickets;
    public float economy;
    public int extras;
}
