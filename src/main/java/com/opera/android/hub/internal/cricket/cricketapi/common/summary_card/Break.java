package com.opera.android.hub.internal.cricket.cricketapi.common.summary_card;

/** A break in play ("break" in the JSON); its presence is what counts. */
public class Break {
}
