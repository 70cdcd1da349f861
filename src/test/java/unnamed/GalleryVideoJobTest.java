package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileDescriptor;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A gallery article's video, from the program's start (src/test/resources/news-gallery: one "mp4"
 * gallery entry whose video the news backend serves): its card opens the gallery, the video page's
 * retry button downloads the video into the media cache, and it plays once the page's surface is
 * there, the thumbnail giving way to the first frames.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class GalleryVideoJobTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void galleryVideoDownloadsAndPlays() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File source = new File("src/test/resources/news-gallery");
        String articles = new String(Files.readAllBytes(new File(source, "articles.json").toPath()), StandardCharsets.UTF_8);
        Files.write(data.getRoot().toPath().resolve("articles.json"), articles.replace("PORT", String.valueOf(port)).getBytes(StandardCharsets.UTF_8));
        data.newFolder("media");
        Files.copy(new File(source, "media/goal.mp4").toPath(), data.getRoot().toPath().resolve("media/goal.mp4"), StandardCopyOption.REPLACE_EXISTING);
        server = NewsFeedJobTest.startBackend(data.getRoot(), port);
        // The host's player decodes nothing here: every file plays as a one-second video.
        ShadowMediaPlayer.setMediaInfoProvider(source1 -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FileDescriptor[] given = new FileDescriptor[1];
        DataSource.setFileDescriptorTransform((fd, offset) -> (given[0] = fd) + "@" + offset);
        BrowserActivity activity = ProgramStart.openMainScreen();

        await(() -> currentList(activity) != null && currentList(activity).getChildCount() > 1);
        RecyclerView list = currentList(activity);
        View card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (((ItemAdapter) list.getAdapter()).items.getItems().get(holder.getAdapterPosition()) instanceof ThreeImageItem) {
                card = list.getChildAt(i);
            }
        }
        card.performClick();
        ProgramStart.idle();
        ImageGalleryFragment gallery = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageGalleryFragment) {
                gallery = (ImageGalleryFragment) f;
            }
        }
        VideoItem page = (VideoItem) gallery.adapter.pageViews.get(0);
        assertEquals(VideoState.IDLE, page.state);

        gallery.getView().findViewById(R.id.image_progress).performClick();
        await(() -> page.state == VideoState.PREPARING);
        assertTrue(server.requests().contains("GET /media/goal.mp4"));
        page.videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        await(() -> page.player != null && shadowOf(page.player).getState() == ShadowMediaPlayer.State.STARTED);
        // The player has its data: the cached file's descriptor is closed, not left open.
        assertFalse(given[0].valid());
        shadowOf(page.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(VideoState.PLAYING, page.state);
        assertEquals(View.GONE, gallery.getView().findViewById(R.id.thumbnail_view).getVisibility());
    }
}
