package com.opera.android.hub.internal.cricket.cricketapi.match.full_details;

/** Two batsmen's stand: player keys, each one's runs, the total, its overs and run rate. */
public class Partnership {
    public String player_a;
    public String player_b;
    public int player_a_runs;
    public int player_b_runs;
    public int runs;
    public String overs_balls;
    public String run_rate;
}
