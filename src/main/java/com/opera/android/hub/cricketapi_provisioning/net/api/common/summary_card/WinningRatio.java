/*
 * Holds two boxed Integer values, a and b, which stay null when they are absent.
 */
package com.opera.android.hub.cricketapi_provisioning.net.api.common.summary_card;

public class WinningRatio {
    public Integer a;
    public Integer b;
}
