/*
 * Wraps a SurfaceView, drawn on top with a translucent format, and reports surface creation as
 * true and destruction as false to one result callback.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class SurfaceCallback implements SurfaceHolder.Callback {
    final SurfaceView surfaceView;
    final SurfaceHolder holder;
    private final ResultCallback<Boolean> callback;

    SurfaceCallback(SurfaceView surfaceView, ResultCallback<Boolean> callback) {
        this.surfaceView = surfaceView;
        this.callback = callback;
        this.surfaceView.setZOrderOnTop(true);
        holder = this.surfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        // Once registered, the callback may fire as soon as the surface exists; the fragment
        // removes it when its view is destroyed.
        holder.addCallback(this);
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        callback.onResult(true);
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        callback.onResult(false);
    }
}
