package com.opera.android.mediaplayer.audio;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlaybackController;
import unnamed.MediaLibrary;
import unnamed.MediaNotifier;
import unnamed.MediaQueueEntry;
import unnamed.AudioPlaybackListener;
import unnamed.ServiceStopHandler;
import unnamed.SessionCallback;

/**
 * Plays the audio queue of the MediaLibrary in the background. Clients bind through a
 * MediaBrowserCompat and command it through the media session (SessionCallback); the custom
 * action "PLAY_ALL" queues every library entry and plays from the first. While playing it runs in
 * the foreground with the MediaNotifier notification. Once it is not playing for STOP_DELAY_MS it
 * stops itself.
 */
public class AudioPlayerService extends MediaBrowserServiceCompat implements AudioPlaybackListener {
    /** Start command action: the command is in the CMD_NAME extra. */
    public static final String ACTION_CMD = "com.opera.android.mediabrowserservice.ACTION_CMD";
    public static final String CMD_NAME = "CMD_NAME";
    public static final String CMD_PAUSE = "CMD_PAUSE";
    public static final int NOTIFICATION_ID = 2131755009;
    private static final String ROOT_ID = "__ROOT__";
    private static final long STOP_DELAY_MS = 30000;

    public MediaSessionCompat.Token sessionToken;
    private MediaSessionCompat session;
    private AudioPlaybackController playback;
    private MediaNotifier notifier;
    private final ServiceStopHandler stopHandler = new ServiceStopHandler(this, (byte) 0);
    private List<MediaSessionCompat.QueueItem> playingQueue;
    private int currentIndex;
    private boolean playAll;
    private boolean serviceStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        playingQueue = new ArrayList<>();
        session = new MediaSessionCompat(this, "AudioPlayerService");
        sessionToken = session.getSessionToken();
        setSessionToken(sessionToken);
        session.setCallback(new SessionCallback(this, (byte) 0));
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setSessionActivity(MediaNotifier.createContentIntent(this));
        playback = new AudioPlaybackController(this, MediaLibrary.getInstance());
        playback.playbackState = PlaybackStateCompat.STATE_NONE;
        playback.callbacks = this;
        try {
            notifier = new MediaNotifier(this);
        } catch (RemoteException e) {
            throw new IllegalStateException("Could not create a MediaNotifier", e);
        }
        updatePlaybackState(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CMD.equals(intent.getAction())
                && CMD_PAUSE.equals(intent.getStringExtra(CMD_NAME))) {
            handlePauseRequest(this);
        }
        scheduleStop();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handleStopRequest(this, null);
        stopHandler.removeCallbacksAndMessages(null);
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(ROOT_ID, null);
    }

    /** The children of the root are the library entries, each playable. */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        if (ROOT_ID.equals(parentId)) {
            for (MediaMetadataCompat metadata : MediaLibrary.getInstance().metadataList) {
                items.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
        result.sendResult(items);
    }

    public static List<MediaSessionCompat.QueueItem> getPlayingQueue(AudioPlayerService service) {
        return service.playingQueue;
    }

    public static int getCurrentIndex(AudioPlayerService service) {
        return service.currentIndex;
    }

    public static void setCurrentIndex(AudioPlayerService service, int index) {
        service.currentIndex = index;
    }

    public static void moveToNextIndex(AudioPlayerService service) {
        service.currentIndex++;
    }

    public static void moveToPreviousIndex(AudioPlayerService service) {
        service.currentIndex--;
    }

    public static void setPlayAll(AudioPlayerService service, boolean playAll) {
        service.playAll = playAll;
    }

    public static AudioPlaybackController getPlayback(AudioPlayerService service) {
        return service.playback;
    }

    public static void markServiceStopped(AudioPlayerService service) {
        service.serviceStarted = false;
    }

    /**
     * Plays the current queue item. With play-all set, the queue is first rebuilt from the library
     * and playback starts at its first item.
     */
    public static void handlePlayRequest(AudioPlayerService service) {
        if (service.playAll) {
            service.playAll = false;
            service.playingQueue = new ArrayList<>();
            long id = 0;
            for (MediaMetadataCompat metadata : MediaLibrary.getInstance().metadataList) {
                service.playingQueue.add(new MediaSessionCompat.QueueItem(metadata.getDescription(), id++));
            }
            service.currentIndex = 0;
            service.session.setQueue(service.playingQueue);
        }
        service.stopHandler.removeCallbacksAndMessages(null);
        if (!service.serviceStarted) {
            // Started as well as bound, so playback goes on when the clients unbind.
            service.startService(new Intent(service.getApplicationContext(), AudioPlayerService.class));
            service.serviceStarted = true;
        }
        if (!service.session.isActive()) {
            service.session.setActive(true);
        }
        if (currentItemValid(service)) {
            String mediaId = service.playingQueue.get(service.currentIndex).getDescription().getMediaId();
            MediaQueueEntry entry = MediaLibrary.getInstance().entriesByMediaId.get(mediaId);
            if (entry != null) {
                service.session.setMetadata(entry.metadata);
            }
            service.playback.play(mediaId);
        }
    }

    public static void handlePauseRequest(AudioPlayerService service) {
        service.playback.pause();
        service.scheduleStop();
    }

    /**
     * Stops playback and the service. A non-null error is shown as the session's error state.
     */
    public static void handleStopRequest(AudioPlayerService service, String error) {
        AudioPlaybackController playback = service.playback;
        playback.playbackState = PlaybackStateCompat.STATE_STOPPED;
        playback.resumeOnFocus = false;
        playback.release(true);
        playback.abandonAudioFocus();
        playback.unregisterNoisyReceiver();
        service.updatePlaybackState(error);
        service.stopSelf();
        service.serviceStarted = false;
    }

    private static boolean currentItemValid(AudioPlayerService service) {
        return service.playingQueue != null && service.currentIndex >= 0
                && service.currentIndex < service.playingQueue.size();
    }

    /** The player is no longer playing: the notification stays but may be swiped away. */
    public final void onPlaybackReleased() {
        stopForeground(false);
    }

    /** In the foreground with the notification while playing and the notification is up. */
    public final void refreshForegroundState() {
        if (notifier.registered && playback.isPlaying()) {
            Notification notification = notifier.buildNotification();
            if (notification != null) {
                startForeground(NOTIFICATION_ID, notification);
            }
        } else {
            stopForeground(!notifier.registered);
        }
    }

    private void scheduleStop() {
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(0, STOP_DELAY_MS);
    }

    private void updatePlaybackState(String error) {
        long position = playback.mediaPlayer != null ? playback.mediaPlayer.getCurrentPosition() : playback.seekPosition;
        int state = playback.playbackState;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        builder.setState(state, position, 1.0f);
        if (currentItemValid(this)) {
            builder.setActiveQueueItemId(playingQueue.get(currentIndex).getQueueId());
        }
        session.setPlaybackState(builder.build());
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            notifier.startNotification();
        }
    }

    @Override
    public final void onStateChanged() {
        updatePlaybackState(null);
    }

    /** A finished item moves on to the next one, and playback stops after the last. */
    @Override
    public final void onTrackCompleted() {
        currentIndex++;
        if (currentItemValid(this)) {
            handlePlayRequest(this);
        } else {
            handleStopRequest(this, null);
        }
    }

    @Override
    public final void onPlaybackError() {
        handleStopRequest(this, getResources().getString(2131297102));
    }
}
