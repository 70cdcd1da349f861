package com.opera.android.hub.internal.cricket.cricketapi.season;

/** One team's row in a points table group. */
public class Teams {
    public String season_team_key;
    public String team_key;
    public String name;
    public String short_name;
    public int played;
    public int won;
    public int lost;
    public int tied;
    public int no_result;
    public int points;
    public String net_run_rate;
}
