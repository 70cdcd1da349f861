package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

public class PlayerInning {
    public Batting batting;
    public Bowling bowling;
}
