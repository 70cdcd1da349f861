package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

import com.opera.android.hub.internal.cricket.cricketapi.common.CardBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.NowBase;

import java.util.Map;

public class SummaryCard extends CardBase {
    public NowBase now;
    public Map<String, CardInning> innings;

    @Override
    public NowBase getNow() {
        return now;
    }

    @Override
    public CardInning getInningsByKey(String key) {
        return innings == null ? null : innings.get(key);
    }
}
