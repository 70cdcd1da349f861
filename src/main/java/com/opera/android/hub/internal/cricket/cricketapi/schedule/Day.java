package com.opera.android.hub.internal.cricket.cricketapi.schedule;

import java.util.List;

public class Day {
    public List<ScheduledMatch> matches;
}
