package com.opera.android.hub.internal.cricket.cricketapi.common;

/**
 * Sides a and b. The full_details package has its own Teams holding TeamDetails.
 */
public class Teams {
    public Team a;
    public Team b;
}
