package com.opera.android.hub.internal.cricket.cricketapi.common;

public class Team {
    public String key;
    public String name;
    public String short_name;
}
