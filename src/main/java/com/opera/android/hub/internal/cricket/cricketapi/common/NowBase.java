/*
 * Holds the live state of a match: the current innings, the batting and bowling teams, the score,
 * the bowler and both batsmen, break and requirement data, and the recent overs. Overs arrive as
 * raw nested lists.
 */
package com.opera.android.hub.internal.cricket.cricketapi.common;

import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Break;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Req;

import java.util.List;

import unnamed.JsonName;

public class NowBase {

    @JsonName("innings")
    private String mInnings;

    public String batting_team;

    public String bowling_team;

    public String run_rate;

    public String runs_str;

    public long runs;

    public long wicket;

    public long balls;

    public String bowler;

    public String striker;

    public String nonstriker;

    @JsonName("break")
    public Break pause;

    public Req req;

    public List<List<Object>> recent_overs_str;

    /**
     * Maps the raw innings value "3" to "superover". Any other value, including null, is returned
     * unchanged.
     */
    public String getInnings() {
        if (mInnings != null && mInnings.equals("3"))
            return "superover";
        return mInnings;
    }
}
