/*
 * Sets up the video SurfaceView and reports its lifecycle to one listener as a boolean: true when
 * the surface is created and false when it is destroyed. Size and format changes are ignored.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class VideoSurfaceController implements SurfaceHolder.Callback {
    final SurfaceView surfaceView;
    final SurfaceHolder holder;
    private final ResultCallback<Boolean> surfaceListener;

    VideoSurfaceController(SurfaceView surface, ResultCallback<Boolean> listener) {
        surfaceView = surface;
        surfaceListener = listener;

        // The surface sits above its window with a translucent format, and
        // MediaFragment.onReadyChanged clears its background once playback is ready.
        surfaceView.setZOrderOnTop(true);
        holder = surfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        surfaceListener.onResult(true);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        surfaceListener.onResult(false);
    }
}
