package com.opera.android.mediaplayer.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * Test helper: Robolectric has no media session service, so controllers never reach a session.
 * These shadows join them in process as the system service does: transport controls call the
 * session's callback, and the session's playback state and metadata reach every controller.
 */
@Implements(MediaSession.class)
public class InProcessMediaSession extends ShadowMediaSession {
    static MediaSession.Callback callback;
    static final List<MediaController> controllers = new ArrayList<>();

    static void clear() {
        callback = null;
        controllers.clear();
    }

    @Implementation
    protected void setCallback(MediaSession.Callback sessionCallback, Handler handler) {
        callback = sessionCallback;
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        for (MediaController controller : new ArrayList<>(controllers)) {
            shadowOf(controller).executeOnPlaybackStateChanged(state);
        }
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        for (MediaController controller : new ArrayList<>(controllers)) {
            shadowOf(controller).executeOnMetadataChanged(metadata);
        }
    }

    /** Records each controller, so that the session can update it. */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(controller);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            callback.onPlay();
        }

        @Implementation
        protected void pause() {
            callback.onPause();
        }

        @Implementation
        protected void stop() {
            callback.onStop();
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            // As the platform does, the session always gets extras.
            callback.onCustomAction(action, args == null ? new Bundle() : args);
        }
    }
}
