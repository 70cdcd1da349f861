package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

public class Batting {
    public String out_str;
    public int runs;
    public int balls;
    public int fours;
    public int sixes;
    public float strike_rate;
}
