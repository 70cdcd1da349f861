package com.opera.android.hub.cricketapi_provisioning.net.api.match.full_details;

import com.opera.android.hub.cricketapi_provisioning.net.api.common.Ball;
import com.opera.android.hub.cricketapi_provisioning.net.api.common.CardBase;
import com.opera.android.hub.cricketapi_provisioning.net.api.common.NowBase;
import com.opera.android.hub.cricketapi_provisioning.net.api.common.summary_card.CardInning;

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

    /**
     * Exposes the full-card Now through the NowBase type that CardBase callers use.
     */
    @Override
    public NowBase getNow() {
        return now;
    }

    /**
     * Returns null for an unknown key. Throws NullPointerException if the innings map itself was
     * never set.
     */
    @Override
    public CardInning getInningsByKey(String key) {
        return innings.get(key);
    }
}
