package com.opera.android.hub.internal.cricket.cricketapi.season;

import java.util.List;

public class Groups {
    public String key;
    public String name;
    public List<Teams> teams;
}
