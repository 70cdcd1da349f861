/*
 * Drives audio playback through a media browser session and reports the outcome of the latest
 * request to its callback. play replaces any earlier request, sending onError to its callback, and
 * hands the new PlayRequest to a PlaybackStarter, which fills MediaLibrary and connects a
 * MediaBrowserCompat to the audio player service. BrowserConnectionCallback then builds the
 * MediaControllerCompat, registers ControllerCallback and sends the PLAY_ALL custom action.
 * ControllerCallback turns session state changes into play-time records and a snackbar. activity
 * must be set before playback starts, since the browser and controller are built from it.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

/**
 * Helper class that allows only one playback at a time.
 */
public final class MediaPlaybackController {

    private static MediaPlaybackController instance;

    /**
     * mediaBrowser and mediaController stay null until a connection is made, and disconnect sets
     * both back to null.
     */
    MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;
    public Activity activity;

    /**
     * Callback of the latest play call; it is nulled after its one notification, so no callback is
     * told twice.
     */
    private PlaybackCallback callback;
    /**
     * Starter of the latest request; currentItem reads its track, and stopPlayback and
     * resetPlayback clear it.
     */
    private PlaybackStarter currentPlaybackTask;

    final MediaBrowserCompat.ConnectionCallback connectionCallback = new BrowserConnectionCallback(this);

    final MediaControllerCompat.Callback controllerCallback = new ControllerCallback(this);

    private MediaPlaybackController() {
    }

    /** The download the player was last asked to play, while that playback lasts. */
    final DownloadItem currentItem() {
        // Returns null once stopPlayback or resetPlayback has cleared the task.
        return currentPlaybackTask == null ? null : currentPlaybackTask.item.track;
    }

    /**
     * Creates the single instance lazily after calling MainThread.prepare; there is no locking
     * around the null check.
     */
    public static MediaPlaybackController getInstance() {
        MainThread.prepare();
        if (instance == null) {
            instance = new MediaPlaybackController();
        }
        return instance;
    }

    /**
     * Shared failure path of the connection callbacks: it tears down the browser session, then
     * ends the request with onCompleted.
     */
    static void disconnectAndReset(MediaPlaybackController controller) {
        controller.disconnect();
        controller.resetPlayback();
    }

    /**
     * Order matters here. The earlier callback gets onError, and the earlier starter is cancelled
     * so that a deferred run or download event for it does nothing. Only then are the new callback
     * and starter installed and started.
     */
    public final void play(PlayRequest track, PlaybackCallback callback) {
        if (this.callback != null) {
            this.callback.onError();
            this.callback = null;
        }
        if (currentPlaybackTask != null) {
            PlaybackStarter.cancel(currentPlaybackTask);
        }
        currentPlaybackTask = null;

        this.callback = callback;
        currentPlaybackTask = new PlaybackStarter(this, track);
        PlaybackStarter.start(currentPlaybackTask);
    }

    /**
     * Unregisters the controller callback before dropping the controller, so stale state changes
     * stop arriving; the browser is disconnected only if it is connected. Nulling both fields
     * makes the next PlaybackStarter run create a fresh browser.
     */
    public final void disconnect() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        if (mediaBrowser != null && mediaBrowser.isConnected()) {
            mediaBrowser.disconnect();
        }
        mediaBrowser = null;
        mediaController = null;
    }

    /**
     * Ends the request with onStopped; resetPlayback differs only in sending onCompleted.
     */
    public final void stopPlayback() {
        if (callback != null) {
            callback.onStopped();
            callback = null;
        }
        currentPlaybackTask = null;
    }

    public final void resetPlayback() {
        if (callback != null) {
            callback.onCompleted();
            callback = null;
        }
        currentPlaybackTask = null;
    }

    /**
     * Receives the browser's connection result and, on success, starts playback of whatever
     * PlaybackStarter registered in MediaLibrary.
     */
    static final class BrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

        final MediaPlaybackController owner;

        BrowserConnectionCallback(MediaPlaybackController owner) {
            this.owner = owner;
        }

        @Override
        public void onConnected() {
            try {
                // The session token can be read only once connected, so the controller is built
                // here from activity.
                owner.mediaController = new MediaControllerCompat(
                        owner.activity, owner.mediaBrowser.getSessionToken());
                owner.mediaController.registerCallback(owner.controllerCallback);
                // Lets the current download's playback observer follow the new controller, when
                // the download has one.
                DownloadItem playing = owner.currentItem();
                if (playing != null && playing.playbackObserver != null) {
                    playing.playbackObserver.attach(owner.mediaController);
                }
                owner.mediaController.getTransportControls().sendCustomAction("PLAY_ALL", null);
            } catch (RemoteException e) {
                // A failure to reach the session ends the request as completed.
                MediaPlaybackController.disconnectAndReset(owner);
            }
        }

        @Override
        public void onConnectionSuspended() {
            MediaPlaybackController.disconnectAndReset(owner);
        }

        @Override
        public void onConnectionFailed() {
            MediaPlaybackController.disconnectAndReset(owner);
        }

    }

    /**
     * Follows the session. lastRequest is the PlayRequest for the media last reported, so timing
     * can be closed on the old request when the media changes.
     */
    static final class ControllerCallback extends MediaControllerCompat.Callback {

        private PlayRequest lastRequest;

        final MediaPlaybackController owner;

        ControllerCallback(MediaPlaybackController owner) {
            this.owner = owner;
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            owner.disconnect();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            // A null state counts as not playing.
            boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            if (playing) {
                // Once the session reports playing, the pending request is finished with onStopped
                // and the controller no longer has a current item.
                owner.stopPlayback();
            }

            MediaMetadataCompat metadata = owner.mediaController.getMetadata();
            String mediaId = metadata != null ? metadata.getDescription().getMediaId() : null;
            // Maps the session's current media id back to the PlayRequest that PlaybackStarter
            // registered under it.
            PlayRequest newRequest = MediaLibrary.getInstance().getSource(mediaId);

            // Switching media stops timing the previous request, which posts its played duration.
            if (lastRequest != newRequest && lastRequest != null) {
                PlayRequest.updatePlaying(lastRequest, false);
            }

            // A snackbar appears only when the new request belongs to a different download than
            // the last one, so moving between entries of one playlist shows nothing.
            if (owner.activity != null && newRequest != null
                    && (lastRequest == null || lastRequest.track != newRequest.track)) {
                CharSequence title = null;
                if (metadata != null) {
                    title = metadata.getText("android.media.metadata.TITLE");
                }
                // Without a metadata title, the last path segment of the media URL is used; for
                // example, a URL ending in /audio/song.mp3 gives song.mp3.
                if (TextUtils.isEmpty(title)) {
                    Uri uri = StringUtils.parseUri(newRequest.mediaId.getUrl());
                    if (uri != null) {
                        title = uri.getLastPathSegment();
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    Snackbar.make(owner.activity, owner.activity.getResources().getString(2131296316, new Object[]{title})).show(true);
                }
            }

            lastRequest = newRequest;

            // Timing then follows the current state, starting when playing and stopping otherwise;
            // a repeated state changes nothing.
            if (lastRequest != null) {
                PlayRequest.updatePlaying(lastRequest, playing);
            }
        }

    }

    /**
     * A slot left at zero, including one whose PlaybackOrigin constant is missing at runtime,
     * selects no event in PlayRequest.updatePlaying. The table length is
     * PlaybackOrigin.MEDIA_DOWNLOADS.
     */
    static final class OriginSwitchMap {

        // Maps a PlaybackOrigin value (minus one) to the case used when reporting playback time.
        static final int[] SWITCH_MAP = new int[PlaybackOrigin.MEDIA_DOWNLOADS];

        static {
            try {
                SWITCH_MAP[PlaybackOrigin.VIEW - 1] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                SWITCH_MAP[PlaybackOrigin.PLAYER - 1] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                SWITCH_MAP[PlaybackOrigin.PAGE - 1] = 3;
            } catch (NoSuchFieldError e) {
            }
        }

    }
}
