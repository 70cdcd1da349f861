/*
 * Keeps an ongoing media notification in step with the audio service's media session.
 * startNotification reads metadata and playback state from a controller on the service's session
 * token. It then builds the notification, registers the session callback and this receiver for the
 * pause, play and exit broadcasts, and puts the service in the foreground. Session callbacks
 * reissue the notification on each metadata or state change, and tear everything down when
 * playback stops or has no state. While playing, each build keeps handler message 1 pending a
 * second ahead.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.app.NotificationChannel;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.opera.android.mediaplayer.audio.AudioPlayerService;
import com.opera.mini.android.Browser;

public final class MediaNotifier extends BroadcastReceiver {
	public final AudioPlayerService service;
	/**
	 * Taken from the current controller. The button broadcasts in onReceive act on the session
	 * through it.
	 */
	private MediaControllerCompat.TransportControls transportControls;
	public MediaControllerCompat controller;
	NotificationManager notificationManager;
	/**
	 * Broadcasts for the notification's buttons, limited to this package by setPackage. All three
	 * use request code 100, but their actions differ, so they stay distinct pending intents.
	 */
	final PendingIntent playIntent;
	final PendingIntent pauseIntent;
	final PendingIntent exitIntent;
	final WeakHandler handler;
	/**
	 * True from a successful startNotification until a stopped or empty state tears it down. It
	 * guards against registering the callback and receiver twice, and it keeps buildNotification
	 * from refreshing the foreground state.
	 */
	public boolean registered = false;
	/**
	 * Created in startNotification and cleared on teardown. buildNotification sets fresh content
	 * on it for every build.
	 */
	public NotificationCompat.Builder notificationBuilder;
	/**
	 * Token the controller was made for. updateSession compares it with the service's token to
	 * spot a new session.
	 */
	private MediaSessionCompat.Token sessionToken;
	public MediaMetadataCompat metadata;
	public PlaybackStateCompat playbackState;
	/**
	 * Registered on the controller only while registered is true. updateSession moves it to a new
	 * controller.
	 */
	public final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
		@Override
		public final void onSessionDestroyed() {
			super.onSessionDestroyed();
			// Rebinds the controller if the service now has a different session token. A
			// RemoteException is ignored.
			try {
				updateSession();
			} catch (RemoteException e) {
			}
		}

		@Override
		public final void onMetadataChanged(MediaMetadataCompat metadata) {
			MediaNotifier.this.metadata = metadata;
			Notification notification = buildNotification();
			if (notification != null) {
				// Same id each time, so the shown notification is replaced rather than a new one
				// added.
				notificationManager.notify(2131755009, notification);
			}
		}

		@Override
		public final void onPlaybackStateChanged(PlaybackStateCompat state) {
			MediaNotifier.this.playbackState = state;
			// A stopped or empty state ends the notification. The callback and receiver are
			// unregistered, the notification is cancelled, the foreground state is refreshed, the
			// pending tick is removed and the builder is dropped. This runs only while registered,
			// so it happens once per start.
			if (state != null && (state.getState() == PlaybackStateCompat.STATE_STOPPED || state.getState() == PlaybackStateCompat
					.STATE_NONE)) {
				MediaNotifier notifier = MediaNotifier.this;
				if (notifier.registered) {
					notifier.registered = false;
					notifier.controller.unregisterCallback(notifier.callback);
					try {
						notifier.notificationManager.cancel(2131755009);
						// unregisterReceiver throws IllegalArgumentException if this receiver is
						// not registered. Swallowing it lets the teardown finish.
						notifier.service.unregisterReceiver(notifier);
					} catch (IllegalArgumentException ex) {
					}
					notifier.service.refreshForegroundState();
					notifier.handler.removeMessages(1);
					notifier.notificationBuilder = null;
				}
			} else {
				// Any other state reissues the notification. A null state clears playbackState, so
				// then no notification is built.
				Notification notification = buildNotification();
				if (notification != null) {
					notificationManager.notify(2131755009, notification);
				}
			}
		}
	};

	/**
	 * Binds to the service's session first, then creates the three button broadcasts and cancels
	 * any notification still shown under the notification id.
	 */
	public MediaNotifier(AudioPlayerService service) throws RemoteException {
		this.service = service;
		updateSession();
		this.notificationManager = (NotificationManager) this.service.getSystemService("notification");
		String packageName = this.service.getPackageName();
		this.pauseIntent = PendingIntent.getBroadcast(this.service, 100, new Intent("com.opera.android" +
				".mediabrowserservice.PAUSE").setPackage(packageName), 268435456);
		this.playIntent = PendingIntent.getBroadcast(this.service, 100, new Intent("com.opera.android" +
				".mediabrowserservice.PLAY").setPackage(packageName), 268435456);
		this.exitIntent = PendingIntent.getBroadcast(this.service, 100, new Intent("com.opera.android" +
				".mediabrowserservice.EXIT").setPackage(packageName), 268435456);
		this.handler = new WeakHandler(this);
		this.notificationManager.cancel(2131755009);
	}

	/**
	 * Tapping the notification opens the Browser activity with the SHOW_AUDIO action.
	 * AppContext.ensureInitialized is called first.
	 */
	public static PendingIntent createContentIntent(Context context) {
		AppContext.ensureInitialized();
		Intent intent = new Intent(context, Browser.class);
		intent.setAction("com.opera.android.action.SHOW_AUDIO");
		return PendingIntent.getActivity(context, 0, intent, 0);
	}

	/**
	 * Shows the notification for the current metadata and playback state, and from then on
	 * follows the session and the notification's buttons. Does nothing while it is shown already
	 * or while metadata or state is unknown.
	 */
	public final void startNotification() {
		if (this.registered) {
			return;
		}
		this.metadata = this.controller.getMetadata();
		this.playbackState = this.controller.getPlaybackState();
		// Notification channels are needed from API 26 on. This creates the media channel that the
		// builder below names.
		if (Build.VERSION.SDK_INT >= 26) {
			this.notificationManager.createNotificationChannel(new NotificationChannel("media",
					this.service.getString(R.string.media_notification_channel), NotificationManager.IMPORTANCE_LOW));
		}
		this.notificationBuilder = new NotificationCompat.Builder(this.service, "media")
				.setContentIntent(createContentIntent(this.service))
				.setDeleteIntent(this.exitIntent)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		// Set before building, so buildNotification skips refreshing the foreground state during
		// start.
		this.registered = true;
		Notification notification = buildNotification();
		// No metadata or playback state yet. The start is undone, so a later call can try again.
		if (notification == null) {
			this.registered = false;
			this.notificationBuilder = null;
			return;
		}
		// The callback and receiver are registered only once a notification exists to show.
		this.controller.registerCallback(this.callback);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.opera.android.mediabrowserservice.PAUSE");
		filter.addAction("com.opera.android.mediabrowserservice.PLAY");
		filter.addAction("com.opera.android.mediabrowserservice.EXIT");
		this.service.registerReceiver(this, filter);
		this.service.startForeground(AudioPlayerService.NOTIFICATION_ID, notification);
	}

	/** Issues the notification again, for the playing time that moved on. */
	final void updateNotification() {
		Notification notification = buildNotification();
		if (notification != null) {
			this.notificationManager.notify(2131755009, notification);
		}
	}

	/**
	 * Updates media session instance only if actual session was changed.
	 */
	final void updateSession() throws RemoteException {
		MediaSessionCompat.Token token = this.service.sessionToken;
		if (this.sessionToken == null || !this.sessionToken.equals(token)) {
			// On the first call sessionToken is null, so a controller is always created. The
			// callback moves to the new controller only while registered.
			if (this.controller != null) {
				this.controller.unregisterCallback(this.callback);
			}
			this.sessionToken = token;
			this.controller = new MediaControllerCompat(this.service, this.sessionToken);
			this.transportControls = this.controller.getTransportControls();
			if (this.registered) {
				this.controller.registerCallback(this.callback);
			}
		}
	}

	/**
	 * Prepares a new OS notification object, but does not actually issue it.
	 */
	public final Notification buildNotification() {
		Notification notification = null;
		if (this.metadata != null && this.playbackState != null) {
			// Outside a started notification, the service refreshes its foreground state first.
			if (!this.registered) {
				this.service.refreshForegroundState();
			}
			boolean seekable;
			boolean playing;
			// Here seekable means the state offers ACTION_PAUSE. It decides whether the pause
			// button shows.
			if ((this.playbackState.getActions() & PlaybackStateCompat.ACTION_PAUSE) != 0) {
				seekable = true;
			} else {
				seekable = false;
			}
			if (this.playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
				playing = true;
			} else {
				playing = false;
			}
			MediaDescriptionCompat desc = this.metadata.getDescription();
			long position = this.playbackState.getPosition();
			// Unless paused, the position is extrapolated: the stored position plus the time
			// elapsed since its last update, times the playback speed. For example, 30000 ms
			// stored, 2500 ms elapsed at speed 1.0 gives 32500 ms, shown as 00:32.
			int currentPosition = (int) (this.playbackState.getState() != PlaybackStateCompat.STATE_PAUSED ? (long) (position + (int) (SystemClock
					.elapsedRealtime() - this.playbackState.getLastPositionUpdateTime()) * this.playbackState.getPlaybackSpeed()) : position);
			long duration = this.metadata.getLong("android.media.metadata.DURATION");
			String timestr = DateUtils.formatElapsedTime(currentPosition / 1000);
			String pkg = this.service.getPackageName();
			// Each build makes new RemoteViews. The notification that carries them replaces the
			// last one, so every build sets the click intents and bitmaps.
			RemoteViews views = new RemoteViews(pkg, 2130903061);
			// Each build makes new RemoteViews, and the notification that carries them replaces the
			// last one, so every build sets the click intents and bitmaps.
			views.setOnClickPendingIntent(2131755222, this.playIntent);
			views.setOnClickPendingIntent(2131755224, this.pauseIntent);
			views.setOnClickPendingIntent(2131755225, this.exitIntent);
			views.setImageViewResource(2131755161, R.drawable.media_notification_icon);
			views.setImageViewResource(2131755222, R.drawable.media_notification_play);
			views.setImageViewResource(2131755224, R.drawable.media_notification_pause);
			views.setImageViewResource(2131755225, R.drawable.media_notification_exit);
			// Play shows only when not playing. Pause shows only when playing and pausing is
			// offered.
			views.setViewVisibility(2131755222, !playing ? 0 : 8);
			views.setViewVisibility(2131755224, seekable && playing ? 0 : 8);
			// A duration of 0 or less hides the progress bar. Otherwise its max is the duration in
			// ms, for example 180000 with progress 32500.
			if (duration <= 0) {
				views.setViewVisibility(2131755223, 8);
			} else {
				views.setViewVisibility(2131755223, 0);
				views.setProgressBar(2131755223, (int) duration, currentPosition, false);
			}
			views.setTextViewText(2131755162, desc.getTitle());
			views.setTextViewText(2131755163, timestr);
			NotificationCompat.Builder builder = this.notificationBuilder;
			builder.setContent(views);
			builder.setSmallIcon(!playing ? R.drawable.media_notification_paused : R.drawable.media_notification_playing).setContentTitle(desc.getTitle())
					.setContentText(timestr).setOngoing(playing);
			// While playing, one message 1 is kept pending a second ahead. Removing it first stops
			// repeated builds from stacking messages. setOngoing above keeps the notification from
			// being dismissed while playing.
			if (playing) {
				WeakHandler handler = this.handler;
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 1000);
			}
			notification = this.notificationBuilder.build();
		}
		return notification;
	}

	// ============================================================
	// BroadcastReceiver methods

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Each button goes to the session's transport controls and posts a matching ConfigHolder
		// event on the bus. Other actions are ignored.
		switch (intent.getAction()) {
			case "com.opera.android.mediabrowserservice.PAUSE":
				this.transportControls.pause();
				EventBus.post(new ConfigHolder(Mode4.SECOND));
				break;
			case "com.opera.android.mediabrowserservice.PLAY":
				this.transportControls.play();
				EventBus.post(new ConfigHolder(Mode4.THIRD));
				break;
			case "com.opera.android.mediabrowserservice.EXIT":
				this.transportControls.stop();
				EventBus.post(new ConfigHolder(Mode4.FIRST));
				break;
		}
	}
}
