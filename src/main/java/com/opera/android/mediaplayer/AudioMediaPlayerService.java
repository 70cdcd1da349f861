/*
 * Runs background audio playback as a started service that is never bound. A PLAY start command
 * takes the pending request from the AudioPlayerRegistry singleton, builds a MediaPlayerController
 * for it and starts it. From then on the player, audio focus, a Wi-Fi lock and an ongoing
 * notification all hang off the service's fields. The notification's buttons send PLAY, PAUSE and
 * EXIT broadcasts back to controlReceiver, which resumes, pauses or stops the service. Track
 * completion, the player's stop callback and EXIT all end in stopSelf, so onDestroy does the
 * teardown.
 */
package com.opera.android.mediaplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.RemoteViews;

import com.opera.mini.android.Browser;
import com.opera.mini.android.R;

import unnamed.AppEnvironment;
import unnamed.AudioFocusReceiver;
import unnamed.AudioFocusState;
import unnamed.AudioNotificationAction;
import unnamed.AudioNotificationEvent;
import unnamed.AudioPlayRequest;
import unnamed.AudioPlayerRegistry;
import unnamed.BitmapLoader;
import unnamed.EventBus;
import unnamed.MediaItem;
import unnamed.MediaPlayerController;
import unnamed.MediaPlayerHolder;
import unnamed.MediaSources;
import unnamed.ModeChangeRequest;
import unnamed.PlaybackMode;
import unnamed.PlayerCallback;
import unnamed.PlayerStateListener;
import unnamed.ProgressHandler;
import unnamed.TimeFormat;
import unnamed.bt;

public class AudioMediaPlayerService extends Service implements MediaPlayer.OnCompletionListener, PlayerStateListener {
    private final ProgressHandler handler = new ProgressHandler(this);
    private final AudioFocusReceiver audioFocusReceiver = new AudioFocusReceiver(this);
    /**
     * Acts only while a player exists, so a broadcast that arrives after a failed PLAY is ignored.
     * Each button first posts an AudioNotificationEvent on the EventBus and then acts. It is
     * registered when updateNotification first builds the views and unregistered in onDestroy.
     */
    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (AudioMediaPlayerService.this.player != null) {
                switch (intent.getAction()) {
                    case "com.opera.android.audiomediaplayer.PLAY":
                        EventBus.post(new AudioNotificationEvent(AudioNotificationAction.PLAY));
                        AudioMediaPlayerService.this.startPlayback();
                        return;
                    case "com.opera.android.audiomediaplayer.PAUSE":
                        EventBus.post(new AudioNotificationEvent(AudioNotificationAction.PAUSE));
                        AudioMediaPlayerService.this.pauseCurrent();
                        return;
                    case "com.opera.android.audiomediaplayer.EXIT":
                        EventBus.post(new AudioNotificationEvent(AudioNotificationAction.CLOSE));
                        // stopSelf leads to onDestroy, which releases the player and the lock and
                        // removes the notification.
                        AudioMediaPlayerService.this.stopSelf();
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Non-null once the first notification has been built; onDestroy treats that as the sign that
     * controlReceiver is registered.
     */
    private RemoteViews notificationViews;
    private bt notificationBuilder;
    private String title;
    /**
     * Null when nothing is loaded; the receiver, startPlayback, pauseCurrent and
     * updateNotification check for this first.
     */
    private MediaPlayerController player;
    private AudioManager audioManager;
    private WifiManager.WifiLock wifiLock;

    @Override
    public final void onPlayStateChanged(boolean playing) {
        if (playing) {
            startPlayback();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is driven only through start commands and broadcasts,
        // never through binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopForeground(true);

        Context applicationContext = this.getApplicationContext();
        this.audioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
        // WIFI_MODE_FULL lock, held only while a non-local item plays. It is taken in
        // onStartCommand and released in onDestroy or when a new PLAY replaces the player.
        this.wifiLock = ((WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, AudioMediaPlayerService.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Does the same release as a replacing PLAY, and also calls clear on the registry.
        if (this.player != null) {

            this.audioFocusReceiver.abandonFocus();
            this.audioFocusReceiver.unregister();

            AudioPlayerRegistry.getInstance().clear();
            this.player.release();
            this.player = null;
            // Releasing a reference-counted WifiLock that is not held throws a RuntimeException,
            // hence the isHeld guard.
            if (this.wifiLock.isHeld()) {
                this.wifiLock.release();
            }
        }
        super.onDestroy();

        // controlReceiver is registered at the same moment notificationViews is first set. This
        // test keeps unregisterReceiver from being called on a receiver that was never registered,
        // which would throw IllegalArgumentException.
        if (this.notificationViews != null) {
            this.unregisterReceiver(this.controlReceiver);
        }
        this.stopForeground(true);
        this.notificationViews = null;
        this.notificationBuilder = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean alive = false;
        // A null intent, for example from a sticky restart, or any action other than PLAY does
        // nothing and returns START_NOT_STICKY without calling stopSelf.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case "com.opera.android.audiomediaplayer.PLAY":
                    // A new PLAY replaces any current playback, so focus, the focus receiver, the
                    // player and the Wi-Fi lock are released first.
                    if (this.player != null) {
                        this.audioFocusReceiver.abandonFocus();
                        this.audioFocusReceiver.unregister();
                        this.player.release();
                        this.player = null;
                        if (this.wifiLock.isHeld()) {
                            this.wifiLock.release();
                        }
                    }

                    // The request is consumed once. Because it is cleared, a second PLAY with no
                    // new request finds null, reports notifyStopped and stops the service.
                    AudioPlayRequest session = AudioPlayerRegistry.getInstance().pendingRequest;
                    if (session != null) {
                        MediaItem media = session.media;
                        AudioPlayerRegistry.getInstance().pendingRequest = null;
                        this.title = media.metadata.getTitle();

                        this.player = new MediaPlayerController(this.getApplicationContext(), MediaSources.fromMedia(media), this);
                        this.player.setOnCompletionListener(this);

                        // Audio keeps playing while the screen is off
                        MediaPlayerHolder holder = this.player.holder;
                        holder.backgroundAudio = true;
                        holder.mediaPlayer.setScreenOnWhilePlaying(false);
                        // PARTIAL_WAKE_LOCK keeps the CPU awake while the screen is off;
                        // MediaPlayer holds that lock only while it is playing.
                        this.player.holder.mediaPlayer.setWakeMode(this.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

                        // onStopped stops the player, tells the registry and ends the service,
                        // whose onDestroy then releases the player. onModeChanged builds a
                        // ModeChangeRequest from the captured session's source and details, so
                        // every mode switch refers to the request that started this playback.
                        this.player.callback = new PlayerCallback() {
                            @Override
                            public final void onStopped() {
                                AudioMediaPlayerService.this.player.stop(false);
                                AudioPlayerRegistry.getInstance().notifyStopped();
                                AudioMediaPlayerService.this.stopSelf();
                            }

                            @Override
                            public final void onModeChanged(PlaybackMode mode) {
                                AudioMediaPlayerService.this.player.changeMode(new ModeChangeRequest(session.source, session.details, mode));
                            }
                        };

                        // Starts only when no mode is set or the current mode is available. For
                        // example, an unavailable mode releases the new player and leaves alive
                        // false, so notifyStopped and stopSelf(startId) run below.
                        if (this.player.mode == PlaybackMode.NONE || this.player.isModeAvailable()) {
                            this.player.start();

                            // Only remote media take the lock, and only once, because each acquire
                            // on a reference-counted lock would need its own release.
                            if (!this.wifiLock.isHeld() && !media.isLocal()) {
                                this.wifiLock.acquire();
                            }
                            alive = true;
                        } else {
                            this.player.release();
                            this.player = null;
                        }
                    }

                    if (!alive) {
                        AudioPlayerRegistry.getInstance().notifyStopped();
                        // stopSelf(startId) stops the service only if this is the latest start
                        // request, so a newer PLAY that is already queued is not cut off.
                        this.stopSelf(startId);
                    }
                    break;
            }
        }
        // START_STICKY lets the system recreate the service if it is killed during playback; that
        // restart arrives with a null intent.
        return alive ? Service.START_STICKY : Service.START_NOT_STICKY;
    }

    /**
     * Resumes the current player, then makes sure audio focus is held and the focus receiver is
     * registered. It also runs the registry's one-shot pending callback and refreshes the
     * notification. It is reached from the notification's PLAY button and from
     * onPlayStateChanged(true).
     */
    private void startPlayback() {
        if (this.player != null) {
            this.player.holder.control.start();

            AudioFocusReceiver focus = this.audioFocusReceiver;
            // Focus is requested only if it is not already gained, and playback has already
            // started by this point. A refused request leaves the state unchanged, so the next
            // call asks again.
            if (focus.state != AudioFocusState.GAINED
                    && focus.service.audioManager.requestAudioFocus(focus, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focus.state = AudioFocusState.GAINED;
            }
            // The flag keeps the focus receiver from being registered twice.
            if (!focus.registered) {
                focus.service.registerReceiver(focus, focus.filter);
                focus.registered = true;
            }

            AudioPlayerRegistry registry = AudioPlayerRegistry.getInstance();
            // The callback is run once and then cleared, so later resumes do not repeat it.
            if (registry.pendingCallback != null) {
                registry.pendingCallback.run();
                registry.pendingCallback = null;
            }
            this.updateNotification();
        }
    }

    private void pauseCurrent() {
        // Does nothing unless the player is playing, so a repeated PAUSE neither abandons focus
        // again nor redraws the notification.
        if (this.player != null && this.player.holder.control.isPlaying()) {
            this.player.holder.control.pause();

            this.audioFocusReceiver.abandonFocus();
            this.audioFocusReceiver.unregister();

            this.updateNotification();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of the track ends the service, and onDestroy then releases everything.
        this.stopSelf();
    }

    /**
     * Builds the notification on the first call and refreshes the same views and builder on later
     * calls. While playing, it also queues message 1 on the progress handler one second ahead.
     */
    private void updateNotification() {
        if (this.player != null) {
            MediaController.MediaPlayerControl control = this.player.holder.control;
            if (control.isPlaying()) {
                // Schedule the next progress refresh
                this.handler.removeMessages(1);
                // Removing the old message first keeps at most one message 1 pending, however
                // often this runs.
                this.handler.sendEmptyMessageDelayed(1, 1000);
            }

            boolean isFirstTime = false;
            if (this.notificationViews == null) {
                isFirstTime = true;
                this.notificationViews = new RemoteViews(this.getPackageName(), R.layout.audio_player_notification);
                String packageName = this.getPackageName();
                // All three buttons use request code 100, but their intents differ by action, so
                // they give distinct PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one
                // with the same action, and setPackage keeps each broadcast inside this package.
                this.notificationViews.setOnClickPendingIntent(R.id.audio_player_notification_play,
                        PendingIntent.getBroadcast(this, 100, new Intent("com.opera.android.audiomediaplayer.PLAY").setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT));
                this.notificationViews.setOnClickPendingIntent(R.id.audio_player_notification_pause,
                        PendingIntent.getBroadcast(this, 100, new Intent("com.opera.android.audiomediaplayer.PAUSE").setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT));
                this.notificationViews.setOnClickPendingIntent(R.id.audio_player_notification_close,
                        PendingIntent.getBroadcast(this, 100, new Intent("com.opera.android.audiomediaplayer.EXIT").setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT));

                this.notificationViews.setImageViewBitmap(R.id.audio_player_notification_cover,
                        BitmapLoader.load(this.getApplicationContext(), R.drawable.multimedia_placeholder));
                this.notificationViews.setImageViewBitmap(R.id.audio_player_notification_play,
                        BitmapLoader.load(this.getApplicationContext(), R.drawable.multimedia_play));
                this.notificationViews.setImageViewBitmap(R.id.audio_player_notification_pause,
                        BitmapLoader.load(this.getApplicationContext(), R.drawable.multimedia_pause));
                this.notificationViews.setImageViewBitmap(R.id.audio_player_notification_close,
                        BitmapLoader.load(this.getApplicationContext(), R.drawable.multimedia_close));

                IntentFilter filter = new IntentFilter();
                filter.addAction("com.opera.android.audiomediaplayer.PLAY");
                filter.addAction("com.opera.android.audiomediaplayer.PAUSE");
                filter.addAction("com.opera.android.audiomediaplayer.EXIT");
                // Registered only here, together with the views, which is what the
                // notificationViews test in onDestroy relies on.
                this.registerReceiver(this.controlReceiver, filter);

                this.notificationBuilder = new bt(this);
                this.notificationBuilder.C = this.notificationViews;
                this.notificationBuilder.E = this.notificationViews;
                Context applicationContext = this.getApplicationContext();
                AppEnvironment.get();
                this.notificationBuilder.d = PendingIntent.getActivity(this.getApplicationContext(), 0,
                        new Intent(applicationContext, Browser.class).setAction("com.opera.android.action.SHOW_AUDIO"), 0);
                this.notificationBuilder.x = Notification.CATEGORY_TRANSPORT;
                this.notificationBuilder.A = Notification.VISIBILITY_PUBLIC;
                this.notificationBuilder.a();
            }

            // Holds the formatted current position, not the total length, and fills the time text.
            String duration = TimeFormat.formatTime(control.getCurrentPosition());
            // Play shows only when the media can pause and is paused; pause shows only when it can
            // pause and is playing. If canPause is false, neither button shows.
            this.notificationViews.setViewVisibility(R.id.audio_player_notification_play, control.canPause() && !control.isPlaying() ? View.VISIBLE : View.GONE);
            this.notificationViews.setViewVisibility(R.id.audio_player_notification_pause, control.canPause() && control.isPlaying() ? View.VISIBLE : View.GONE);

            int total = control.getDuration();
            // A total length of zero or less, such as the -1 MediaPlayer gives when no duration is
            // known, hides the progress bar.
            if (total <= 0) {
                this.notificationViews.setViewVisibility(R.id.audio_player_notification_progress, View.GONE);
            } else {
                this.notificationViews.setViewVisibility(R.id.audio_player_notification_progress, View.VISIBLE);
                this.notificationViews.setProgressBar(R.id.audio_player_notification_progress, total, control.getCurrentPosition(), false);
            }
            this.notificationViews.setTextViewText(R.id.audio_player_notification_title, this.title);
            this.notificationViews.setTextViewText(R.id.audio_player_notification_time, duration);

            this.notificationBuilder.a(control.isPlaying() ? R.drawable.stub_media_playing :
                    R.drawable.stub_media_card)
                    .a(this.title)
                    .b(duration)
                    .a(Notification.FLAG_ONGOING_EVENT, control.isPlaying());
            // The first build makes the service foreground with this notification. Later refreshes
            // post under the same id, which replaces the notification in place.
            if (isFirstTime) {
                this.startForeground(R.id.audio_player_notification, this.notificationBuilder.b());
            } else {
                ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).notify(R.id.audio_player_notification, this.notificationBuilder.b());
            }
        }
    }
}
