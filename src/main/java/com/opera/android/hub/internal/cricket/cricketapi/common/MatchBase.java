package com.opera.android.hub.internal.cricket.cricketapi.common;

/**
 * What the cricket API gives for every match: schedule entries and match cards alike.
 */
public class MatchBase {
    public String key;
    public String status;
    public String title;
    public String short_name;
    public String related_name;
    public String venue;
    public String winner_team;
    public Boolean may_have_videos;
    public SeasonRef season;
    public StartDate start_date;
    public Teams teams;
    public Msgs msgs;

    public static class SeasonRef {
        public String key;
        public String name;
    }

    /** timestamp is in seconds. */
    public static class StartDate {
        public Long timestamp;
    }
}
