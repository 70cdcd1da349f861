/*
 * Extends CardBase with full scorecard data: a long description, the current Now state, innings
 * keyed by string, the batting order and balls keyed by string. getNow and getInningsByKey return
 * these typed fields through the base-class accessors.
 */
package com.opera.android.hub.internal.cricket.cricketapi.match.full_details;

import com.opera.android.hub.internal.cricket.cricketapi.common.Ball;
import com.opera.android.hub.internal.cricket.cricketapi.common.CardBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.NowBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.CardInning;

import java.util.List;
import java.util.Map;

import unnamed.Keep;

public class FullCard extends CardBase {

    public String long_description;

    public Object inactive_balls;

    public Now now;

    public Map<String, Innings> innings;

    @Keep
    public List<List<String>> batting_order;

    public Map<String, Ball> balls;

    @Override
    public NowBase getNow() {
        return now;
    }

    @Override
    public CardInning getInningsByKey(String key) {
        // Returns null for an unknown key and throws NullPointerException if innings was never
        // set.
        return innings.get(key);
    }
}
