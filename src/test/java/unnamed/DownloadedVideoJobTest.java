package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The video job from the program's start: a finished video download opened from its notification
 * opens in the video player fragment, with its controls shown over it.
 */
@RunWith(ProcessStartRunner.class)
public class DownloadedVideoJobTest {

    @Test
    public void openedVideoDownloadPlaysInThePlayerFragmentWithItsControls() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "clip.mp4");
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        WebviewDownload download = new WebviewDownload("http://media.example/clip.mp4", "clip.mp4", null, true,
                "test", file.length(), "video/mp4", new LocalFile(file));
        download.updateStatus(DownloadStatus.COMPLETED, null, null);
        AppContext.getDownloadManager().addDownload(download, true, null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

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

        FullscreenVideoFragment fragment = (FullscreenVideoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("media_fragment_tag");
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        // The display system creates the video's surface once the view is shown.
        SurfaceView video = (SurfaceView) fragment.getView().findViewById(R.id.videoContent);
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        ProgramStart.idle();

        // The controls come up in their own window over the video, with the file's title.
        MediaControlsView controls = fragment.controls;
        assertTrue(controls.isAttachedToWindow());
        assertTrue(controls.controlsVisible);
        assertEquals(View.VISIBLE, controls.findViewById(R.id.controls_container).getVisibility());
        assertTrue(fragment.playback.player.player.isPlaying());
        assertEquals(download.getTitle(), ((TextView) controls.findViewById(R.id.tv_media_title)).getText().toString());

        // Play/pause pauses the video and plays it again.
        controls.findViewById(R.id.media_play_pause).performClick();
        assertFalse(fragment.playback.player.player.isPlaying());
        controls.findViewById(R.id.media_play_pause).performClick();
        assertTrue(fragment.playback.player.player.isPlaying());

        // The close control ends playback and closes the player.
        controls.findViewById(R.id.media_close).performClick();
        ProgramStart.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("media_fragment_tag"));
    }
}
