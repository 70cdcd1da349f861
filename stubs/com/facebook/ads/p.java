package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network's video renderer of a media view (obfuscated name p):
 * no video is ever served (see l), so play and pause change nothing; g() is its completion hook.
 */
public class p extends View {
    public p(Context context) {
        super(context);
    }

    /** Called when the video ends. */
    public void g() {
    }

    /** Pauses; the flag tells a user pause. */
    public void a(boolean userInitiated) {
    }

    /** Starts muted playback; play(reason) follows. */
    public void a() {
    }

    /** Plays for the given reason. */
    public void a(ai reason) {
    }
}
