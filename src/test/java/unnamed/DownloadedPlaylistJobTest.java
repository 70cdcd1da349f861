package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.test.platform.app.InstrumentationRegistry;

import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.android.mediaplayer.audio.AudioPlayerService;
import com.opera.android.mediaplayer.audio.InProcessMediaSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/**
 * The audio jobs from the program's start: a downloaded pls playlist is opened from its download
 * notification; the browser hands it to the player service, which plays its http entries in order,
 * with the title in its notification and working pause, play and exit.
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = {InProcessMediaSession.class,
        InProcessMediaSession.Controller.class, InProcessMediaSession.Controls.class})
public class DownloadedPlaylistJobTest {

    private static DataSource source(String url) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url),
                Collections.<String, String>emptyMap());
    }

    private static void broadcast(Application app, String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        ProgramStart.idle();
    }

    @Test
    public void openedPlaylistPlaysItsHttpEntriesInOrderWithNotificationControls() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(source("http://media.example/one.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(source("http://media.example/two.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // A finished download of a playlist: one http entry, one local entry, another http entry.
        File file = new File(app.getFilesDir(), "radio.pls");
        String pls = "[playlist]\nFile1=http://media.example/one.mp3\nTitle1=One\n"
                + "File2=/sdcard/local.mp3\nTitle2=Local\n"
                + "File3=http://media.example/two.mp3\nTitle3=Two\nNumberOfEntries=3\n";
        Files.write(file.toPath(), pls.getBytes(StandardCharsets.UTF_8));
        WebviewDownload download = new WebviewDownload("http://media.example/radio.pls", "radio.pls", null, true,
                "test", file.length(), "audio/x-scpls", new LocalFile(file));
        download.updateStatus(DownloadStatus.COMPLETED, null, null);
        AppContext.getDownloadManager().addDownload(download, true, null);

        // The system binds the player service when the browser connects to it.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent("android.media.browse.MediaBrowserService")));

        // The notification's tap: the receiver hands the intent to the browser activity.
        app.sendBroadcast(new Intent(app, DownloadNotifierReceiver.class)
                .setAction("com.opera.android.action.OPEN_DOWNLOAD").setData(download.file.getUri()));
        ProgramStart.idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, open);
        instrumentation.callActivityOnResume(activity);
        ProgramStart.idle();

        MediaPlayer player = AudioPlayerService.getPlayback(service).mediaPlayer;
        assertNotNull(player);
        assertEquals(source("http://media.example/one.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("One", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());

        broadcast(app, "com.opera.android.mediabrowserservice.PAUSE");
        assertFalse(player.isPlaying());
        broadcast(app, "com.opera.android.mediabrowserservice.PLAY");
        assertTrue(player.isPlaying());

        // The first entry ends: the next http entry plays (the local one is skipped).
        shadowOf(player).invokeCompletionListener();
        ProgramStart.idle();
        player = AudioPlayerService.getPlayback(service).mediaPlayer;
        assertEquals(source("http://media.example/two.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The shown notification is updated in place with the new title.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(AudioPlayerService.NOTIFICATION_ID);
        assertEquals("Two", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());

        broadcast(app, "com.opera.android.mediabrowserservice.EXIT");
        assertNull(AudioPlayerService.getPlayback(service).mediaPlayer);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, AudioPlayerService.getPlayback(service).playbackState);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
