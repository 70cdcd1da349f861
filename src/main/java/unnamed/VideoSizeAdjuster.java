/*
 * Sizes the video surface to keep the video's aspect ratio inside the root view. A size event
 * records video and container dimensions, swapping width and height outside portrait, and marks
 * the adjuster ready. updateLayout then sets the surface's layout params, and the fragment calls
 * it again on configuration changes once ready.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

final class VideoSizeAdjuster implements MediaPlayer.OnVideoSizeChangedListener {
    boolean ready;
    private final View view;
    private int videoWidth;
    private int videoHeight;
    private int containerWidth;
    private int containerHeight;
    private SurfaceCallback surface;

    VideoSizeAdjuster(View view, SurfaceCallback surface) {
        this.view = view;
        this.surface = surface;
    }

    /**
     * Portrait example: a 1920x1080 video in a 1080x1920 container gives ratio 1.78 and fitted
     * height 607, which fits, so the surface is full width and 607 high; a taller fit would shrink
     * the width to containerHeight times the ratio.
     */
    final void updateLayout(boolean portrait) {
        int targetHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        int targetWidth;
        float aspectRatio = (float) videoWidth / videoHeight;
        if (portrait) {
            int fittedHeight = (int) (containerWidth / aspectRatio);
            if (fittedHeight > containerHeight) {
                targetWidth = (int) (containerHeight * aspectRatio);
            } else {
                targetWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                targetHeight = fittedHeight;
            }
        } else {
            targetWidth = (int) (containerWidth * aspectRatio);
            if (targetWidth > containerHeight) {
                targetHeight = (int) (containerHeight / aspectRatio);
                targetWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        SurfaceCallback surface = this.surface;
        ViewGroup.LayoutParams layoutParams = surface.surfaceView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        surface.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        boolean portrait = OrientationTracker.isPortrait(view.getResources().getConfiguration());
        if (portrait) {
            containerWidth = view.getWidth();
            containerHeight = view.getHeight();
        } else {
            containerWidth = view.getHeight();
            containerHeight = view.getWidth();
        }
        ready = true;
        if (mediaPlayer != null) {
            updateLayout(portrait);
        }
    }
}
