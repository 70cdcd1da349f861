package com.opera.android.hub.internal.cricket.cricketapi.common;

/**
 * One ball of the commentary.
 */
public class Ball {
    public String comment;
    public int ball;
    public int over;
    public String over_str;
    public String innings;
    public String batting_team;
    public PlayerRef bowler;

    public static class PlayerRef {
        public String key;
    }
}
