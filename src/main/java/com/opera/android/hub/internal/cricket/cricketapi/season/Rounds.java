package com.opera.android.hub.internal.cricket.cricketapi.season;

import java.util.List;

public class Rounds {
    public String name;
    public List<Groups> groups;
}
