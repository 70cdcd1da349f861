package com.opera.android.hub.internal.cricket.cricketapi.schedule;

import java.util.List;

/** The schedule call's answer: months, their days and each day's matches. */
public class ScheduleResponse {
    public Data data;

    public static class Data {
        public List<Month> months;
    }
}
