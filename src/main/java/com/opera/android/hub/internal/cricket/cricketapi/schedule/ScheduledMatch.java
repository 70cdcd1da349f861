package com.opera.android.hub.internal.cricket.cricketapi.schedule;

import com.opera.android.hub.internal.cricket.cricketapi.common.MatchBase;

/** A match as the schedule lists it. */
public class ScheduledMatch extends MatchBase {
}
