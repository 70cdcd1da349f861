package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

/** One side's innings: the score text, balls bowled and the boundary and extras counts. */
public class CardInning {
    public String run_str;
    public int balls;
    public int fours;
    public int sixes;
    public int noball;
    public int legbye;
    public int wide;
    public int bye;
}
