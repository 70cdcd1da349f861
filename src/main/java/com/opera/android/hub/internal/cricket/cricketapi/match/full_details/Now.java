/*
 * Extends NowBase with one public field, last_ball, holding a Ball; the class is annotated
 * KeepForReflection.
 */
package com.opera.android.hub.internal.cricket.cricketapi.match.full_details;

import com.opera.android.hub.internal.cricket.cricketapi.common.Ball;
import com.opera.android.hub.internal.cricket.cricketapi.common.NowBase;

import unnamed.KeepForReflection;

@KeepForReflection
public class Now extends NowBase {
    public Ball last_ball;
}
