/*
 * One recent over, made of its number and its ball strings, built empty or from a raw list.
 */
package com.opera.android.hub.internal.cricket.cricketapi.common;

import java.util.List;

import unnamed.Keep;

public class RecentOverStr {
    public int over;
    public List<String> balls;

    @Keep
    public RecentOverStr() {
    }

    /**
     * Element 0 must be a Double and is cut to an int, so 12.0 gives 12. Element 1 becomes the
     * ball list.
     */
    public RecentOverStr(List<Object> objectList) {
        over = ((Double) objectList.get(0)).intValue();
        balls = (List<String>) objectList.get(1);
    }
}
