/*
 * Holds a match's message strings. others starts as an empty list, so it is not null unless
 * something assigns it.
 */
package com.opera.android.hub.internal.cricket.cricketapi.common;

import java.util.ArrayList;
import java.util.List;

import unnamed.Keep;

public class Msgs {
    @Keep
    public String info;

    @Keep
    public String completed;

    @Keep
    public String match_comments;

    @Keep
    public List<String> others = new ArrayList<>();
}
