/*
 * Receives the result of loading a video file for a VideoItem. On error it marks the page
 * completed and shows the error. On success it switches the page to the video and, if the texture
 * view already has a surface, builds a looping MediaPlayer from the file, wires the page's
 * listeners and prepares it asynchronously. When no surface exists yet, VideoSurfaceListener does
 * the same setup once the texture becomes available.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class VideoLoadCallback implements FileCallback {
    final VideoItem fragment;

    VideoLoadCallback(final VideoItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        fragment.onCompleted();
        fragment.showError();
    }

    @Override
    public final void onLoaded(final File result) {
        fragment.showVideo();
        final SurfaceTexture surfaceTexture = fragment.videoView.getSurfaceTexture();
        if (surfaceTexture != null) {
            fragment.surface = new Surface(surfaceTexture);
            try {
                fragment.setState(VideoState.PREPARING);
                fragment.player = new MediaPlayer();
                // The file is opened only to hand its descriptor to setDataSource and is closed
                // when the block ends.
                try (final FileInputStream inputStream = new FileInputStream(result)) {
                    fragment.player.setDataSource(inputStream.getFD());
                }
                fragment.player.setSurface(fragment.surface);
                fragment.player.setOnErrorListener(fragment.playerListener);
                fragment.player.setOnPreparedListener(fragment.playerListener);
                fragment.player.setOnVideoSizeChangedListener(fragment.videoView);
                fragment.player.setLooping(true);
                // Preparation completes later; the player listener's onPrepared then starts
                // playback if the page is visible.
                fragment.player.prepareAsync();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                // Any setup failure releases the player and surface through showError and returns
                // the page to idle.
                fragment.showError();
            }
        }
    }
}
