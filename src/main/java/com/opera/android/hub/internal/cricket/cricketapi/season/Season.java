package com.opera.android.hub.internal.cricket.cricketapi.season;

import java.util.List;

public class Season {
    public Points points;

    /** The points table: its rounds, each with groups of team standings. */
    public static class Points {
        public String name;
        public String short_name;
        public List<Rounds> rounds;
    }
}
