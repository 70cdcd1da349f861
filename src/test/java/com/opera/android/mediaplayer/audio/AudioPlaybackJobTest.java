package com.opera.android.mediaplayer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.MediaLibrary;
import unnamed.ProcessStartRunner;
import unnamed.PlayRequest;
import unnamed.PlaylistEntry;
import unnamed.PlaylistParser;

/**
 * The audio job: library entries played through AudioPlayerService, commanded through its media
 * session as a MediaBrowserCompat client does, with the notification's pause, play and exit.
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = {InProcessMediaSession.class,
        InProcessMediaSession.Controller.class, InProcessMediaSession.Controls.class})
public class AudioPlaybackJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        InProcessMediaSession.clear();
        MediaLibrary library = MediaLibrary.getInstance();
        library.metadataList.clear();
        library.entriesByMediaId.clear();
        library.sourcesByMediaId.clear();
    }

    private static void register(String url, String title) {
        // Registered as PlaybackStarter does for a page's audio or a playlist entry.
        ShadowMediaPlayer.addMediaInfo(source(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        String id = MediaLibrary.nextId();
        MediaLibrary.getInstance().register(id, new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).build(),
                new PlayRequest(null, url, null, "audio/", 1, null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AudioPlayerService startPlayAll() throws Exception {
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        MediaControllerCompat controller = new MediaControllerCompat(app, service.sessionToken);
        controller.getTransportControls().sendCustomAction("PLAY_ALL", null);
        idle();
        return service;
    }

    private static DataSource source(String url) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url),
                Collections.<String, String>emptyMap());
    }

    private static DataSource dataSourceOf(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    @Test
    public void playAllPlaysTheUrlAndTheNotificationPausesPlaysAndExits() throws Exception {
        register("http://media.example/song.mp3", "Song");
        AudioPlayerService service = startPlayAll();

        MediaPlayer player = AudioPlayerService.getPlayback(service).mediaPlayer;
        assertEquals(source("http://media.example/song.mp3"), dataSourceOf(player));
        assertTrue(player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, AudioPlayerService.getPlayback(service).playbackState);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Song", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());

        app.sendBroadcast(new Intent("com.opera.android.mediabrowserservice.PAUSE").setPackage(app.getPackageName()));
        idle();
        assertFalse(player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, AudioPlayerService.getPlayback(service).playbackState);

        app.sendBroadcast(new Intent("com.opera.android.mediabrowserservice.PLAY").setPackage(app.getPackageName()));
        idle();
        assertTrue(player.isPlaying());

        app.sendBroadcast(new Intent("com.opera.android.mediabrowserservice.EXIT").setPackage(app.getPackageName()));
        idle();
        assertNull(AudioPlayerService.getPlayback(service).mediaPlayer);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, AudioPlayerService.getPlayback(service).playbackState);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationRebuiltWhilePlayingKeepsItsButtons() throws Exception {
        register("http://media.example/song.mp3", "Song");
        startPlayAll();
        // A second on, the playing time is issued again in a new notification.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification(AudioPlayerService.NOTIFICATION_ID);
        ImageButton pause = notification.contentView.apply(app, new FrameLayout(app)).findViewById(2131755224);
        assertTrue(pause.hasOnClickListeners());
        assertNotNull(pause.getDrawable());
    }

    @Test
    public void pausedWhileBufferingStaysPausedOncePrepared() throws Exception {
        register("http://media.example/slow.mp3", "Slow");
        // The source takes a second to prepare.
        ShadowMediaPlayer.addMediaInfo(source("http://media.example/slow.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        AudioPlayerService service = startPlayAll();
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, AudioPlayerService.getPlayback(service).playbackState);

        new MediaControllerCompat(app, service.sessionToken).getTransportControls().pause();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(AudioPlayerService.getPlayback(service).mediaPlayer.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, AudioPlayerService.getPlayback(service).playbackState);
    }

    @Test
    public void unpluggedHeadphonesPauseThroughTheServiceCommand() throws Exception {
        register("http://media.example/song.mp3", "Song");
        AudioPlayerService service = startPlayAll();
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        Intent command = shadowOf(app).getNextStartedService();
        assertNotNull(command);
        service.onStartCommand(command, 0, 1);
        assertFalse(AudioPlayerService.getPlayback(service).mediaPlayer.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, AudioPlayerService.getPlayback(service).playbackState);
    }

    @Test
    public void playlistEntriesPlayInOrder() throws Exception {
        String pls = "[playlist]\nFile1=http://media.example/one.mp3\nTitle1=One\n"
                + "File2=http://media.example/two.mp3\nTitle2=Two\nNumberOfEntries=2\n";
        for (PlaylistEntry entry : PlaylistParser.parse(new ByteArrayInputStream(pls.getBytes(StandardCharsets.UTF_8)))) {
            register(entry.uri, entry.title);
        }
        AudioPlayerService service = startPlayAll();
        MediaPlayer player = AudioPlayerService.getPlayback(service).mediaPlayer;
        assertEquals(source("http://media.example/one.mp3"), dataSourceOf(player));

        // The first entry ends: the service goes on with the second.
        shadowOf(player).invokeCompletionListener();
        idle();
        assertEquals(source("http://media.example/two.mp3"), dataSourceOf(AudioPlayerService.getPlayback(service).mediaPlayer));
        assertTrue(AudioPlayerService.getPlayback(service).mediaPlayer.isPlaying());

        // After the last one, playback stops.
        shadowOf(AudioPlayerService.getPlayback(service).mediaPlayer).invokeCompletionListener();
        idle();
        assertEquals(PlaybackStateCompat.STATE_STOPPED, AudioPlayerService.getPlayback(service).playbackState);
    }

    @Test
    public void unplayableSourceStopsWithTheErrorMessage() throws Exception {
        String id = MediaLibrary.nextId();
        // The player cannot open this URL.
        ShadowMediaPlayer.addException(source("http://media.example/broken.mp3"), new java.io.IOException("unreachable"));
        MediaLibrary.getInstance().register(id, new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Broken").build(),
                new PlayRequest(null, "http://media.example/broken.mp3", null, "audio/", 1, null));
        AudioPlayerService service = startPlayAll();
        MediaControllerCompat controller = new MediaControllerCompat(app, service.sessionToken);
        assertEquals(PlaybackStateCompat.STATE_ERROR, controller.getPlaybackState().getState());
        assertEquals(app.getString(2131297102), controller.getPlaybackState().getErrorMessage().toString());
    }
}
