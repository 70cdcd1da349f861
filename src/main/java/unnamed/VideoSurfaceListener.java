/*
 * Ties a VideoItem's player to the life of its texture surface. When the surface becomes available
 * and no player exists yet, it looks up the video in the file cache. If the video is cached, it
 * builds a looping MediaPlayer on a new Surface and prepares it asynchronously, the same setup
 * VideoLoadCallback runs after a download. When the surface is destroyed, it releases the player
 * and surface and resets the state to 0.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoItem fragment;

    VideoSurfaceListener(final VideoItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
            final int width, final int height) {
        // An existing player, such as one made by VideoLoadCallback, is kept as is.
        if (fragment.player == null) {
            final File file = FileCache.getInstance().getCachedFile(fragment.getUrl());
            // A video that is not cached yet gets no player here; VideoLoadCallback creates one
            // once the download finishes and a surface exists.
            if (file != null) {
                fragment.surface = new Surface(surfaceTexture);
                try {
                    // The state moves to PREPARING before the player is created, and showError
                    // returns it to idle if any step below fails.
                    fragment.setState(VideoState.PREPARING);
                    fragment.player = new MediaPlayer();
                    try (final FileInputStream inputStream = new FileInputStream(file)) {
                        fragment.player.setDataSource(inputStream.getFD());
                    }
                    fragment.player.setSurface(fragment.surface);
                    fragment.player.setOnErrorListener(fragment.playerListener);
                    fragment.player.setOnPreparedListener(fragment.playerListener);
                    fragment.player.setOnVideoSizeChangedListener(fragment.videoView);
                    fragment.player.setLooping(true);
                    fragment.player.prepareAsync();
                } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                    fragment.showError();
                }
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        fragment.releasePlayer();
        // Assigned directly rather than through setState, so the loading view and thumbnail are
        // left unchanged.
        fragment.state = 0;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }

    @Override
    public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface,
            final int width, final int height) {
    }
}
