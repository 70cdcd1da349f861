package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

import java.util.Map;

/** A player's match figures, by innings "1", "2" or "superover". */
public class Match {
    public Map<String, PlayerInning> innings;
}
