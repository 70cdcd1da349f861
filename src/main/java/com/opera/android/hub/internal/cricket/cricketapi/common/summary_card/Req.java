package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

/** What the chasing side still needs. */
public class Req {
    public String runs_rate;
}
